/*
 * Connects the app to a background MQTT service and acts on the replies it receives. startService
 * saves the context, takes the broker address from DeviceUtil, writes the broker and topic names
 * to shared preferences, then starts MqttService. publish sends an action intent carrying the
 * payload to that service, and stopService stops it. stopService and publish do nothing until
 * startService has set a broker address. MessageReceiver passes incoming messages to its handlers,
 * then parses "receipt,orderStatus,posStatus" payloads to update sales through
 * MessageControllerImpl, while StatusReceiver passes connection status updates to its handlers.
 */
package com.lorrenex.epos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lorrenex.epos.activity.mqtt.service.MqttService;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.service.LoadContext;

import java.util.ArrayList;
import java.util.List;

public class MessagingServiceHandler {
    private static final String PUB_TOPIC = "POS_ORDER";
    private static final String SUB_TOPIC = "POS_RESP";
    /**
     * Starts empty and is set only when startService finds a non-empty device address. Once set,
     * it keeps that value even if the device address is later cleared.
     */
    private static String BROKER_URL="";
    /**
     * Saved by startService and used by MessageControllerImpl to publish replies, so it stays null
     * until startService has run.
     */
    static Context context;

    public static void startService(Context context) {
        MessagingServiceHandler.context=context;
        if (DeviceUtil.getInstance().getMqAddress() != null && !DeviceUtil.getInstance().getMqAddress().isEmpty()) {
            BROKER_URL=DeviceUtil.getInstance().getMqAddress();
        }
        if(!BROKER_URL.isEmpty()) {
            // create service intent and add configuration data to it
            Intent svc = new Intent( context, MqttService.class );

            // commit() writes the settings synchronously, so they are stored before the service is
            // started below.
            SharedPreferences settings = context.getSharedPreferences("com.lorrenex.services.mqtt",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            editor.putString( "broker", BROKER_URL );
            editor.putString( "sub_topic",SUB_TOPIC);
            editor.putString( "pub_topic",PUB_TOPIC);
            editor.commit();

            // start the service
            context.startService( svc );
        }
    }

    public static void stopService(Context context) {
        if(!BROKER_URL.isEmpty()) {
            Intent svc = new Intent( context, MqttService.class );
            context.stopService( svc );
        }
    }

    public static void publish(Context context, byte[] payload) {
        if(!BROKER_URL.isEmpty()) {
            // create action intent
            Intent actionIntent = new Intent(context,MqttService.class);
            // add data to the intent
            actionIntent.setAction("com.lorrenex.services.mqtt.SENDMSG");
            // The topic is the literal "POS_ORDER", the same value as PUB_TOPIC.
            actionIntent.putExtra("com.lorrenex.services.mqtt.SENDMSG_TOPIC", "POS_ORDER");
            actionIntent.putExtra("com.lorrenex.services.mqtt.SENDMSG_MSG", payload);
            // send the data to the service
            context.startService(actionIntent);
        }
    }

    public static class MessageReceiver extends BroadcastReceiver {
        /**
         * Handlers are stored at most once each, compared by equals, and are called in the order
         * they were registered.
         */
        private List<MessageHandler> messageHandlers = new ArrayList<MessageHandler>();
        private MessageController messageController;

        public void registerHandler(MessageHandler h) {
            if (!messageHandlers.contains(h))  {
                messageHandlers.add(h);
            }
        }

        public void unregisterHandler(MessageHandler h) {
            if (messageHandlers.contains(h))  {
                messageHandlers.remove(h);
            }
        }

        public void clearHandlers() {
            messageHandlers.clear();
        }

        public boolean hasHandlers() {
            return messageHandlers.size() > 0;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // pass a message received from the MQTT server on to the registered handlers
            Bundle notificationData = intent.getExtras();
            // Topic and payload come from the broadcast extras under the service's MSGRECVD keys.
            String topic = notificationData.getString("com.lorrenex.services.mqtt.MSGRECVD_TOPIC");
            byte[] payload=notificationData.getByteArray("com.lorrenex.services.mqtt.MSGRECVD_MSG");

            // Registered handlers see every message, including one with a null payload, before any
            // parsing.
            for (MessageHandler h : messageHandlers) {
                h.handleMessage(topic, payload);
            }
            if (payload == null) {
                return;
            }
            //Read the Message
            String receivedMsg = new String(payload);
            // "R100,INSERT,SUCCESS" splits into ["R100","INSERT","SUCCESS"]; payloads with fewer
            // than three fields are ignored, and fields after the third are unused.
            String[] chunks=receivedMsg.split(",");

            try {
                if(chunks.length > 2) {
                    messageController = new MessageControllerImpl();
                    String RCPT_NO = chunks[0];
                    String ORDER_STATUS = chunks[1];
                    String POS_STATUS = chunks[2];

                    // Update parked sale state
                    if(RCPT_NO != null && !RCPT_NO.isEmpty()) {
                        try {
                            // Runs for every message with a non-empty receipt, before the status
                            // branch; a failure here is printed and the branch still runs.
                            LoadContext.getSaleDao().updateParkedSaleState(RCPT_NO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The tests run in order: INSERT or UPDATE with SUCCESS mark the sale
                    // successful, while DELETE or PRINTED with SUCCESS remove it. FAILED marks the
                    // sale failed whatever the order status, so "R100,UPDATE,FAILED" sets FAILED.
                    // A pair such as "R100,INSERT,PENDING" changes nothing beyond the parked-state
                    // update.
                    if(ORDER_STATUS.equalsIgnoreCase("INSERT") && POS_STATUS.equalsIgnoreCase("SUCCESS")){
                        messageController.updateSuccessStatus(RCPT_NO);
                    } else if (ORDER_STATUS.equalsIgnoreCase("UPDATE") && POS_STATUS.equalsIgnoreCase("SUCCESS")){
                        messageController.updateSuccessStatus(RCPT_NO);
                    } else if (ORDER_STATUS.equalsIgnoreCase("DELETE") && POS_STATUS.equalsIgnoreCase("SUCCESS")){
                        messageController.removeParkedOrder(RCPT_NO);
                    } else if (POS_STATUS.equalsIgnoreCase("FAILED")){
                        messageController.updateFailedStatus(RCPT_NO);
                    } else if (ORDER_STATUS.equalsIgnoreCase("PRINTED") && POS_STATUS.equalsIgnoreCase("SUCCESS")){
                        messageController.removeParkedOrder(RCPT_NO);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static class StatusReceiver extends BroadcastReceiver {
        private List<StatusHandler> statusHandlers = new ArrayList<StatusHandler>();

        public void registerHandler(StatusHandler h) {
            if (!statusHandlers.contains(h))  {
                statusHandlers.add(h);
            }
        }

        public void unregisterHandler(StatusHandler h) {
            if (statusHandlers.contains(h))  {
                statusHandlers.remove(h);
            }
        }

        public void clearHandlers() {
            statusHandlers.clear();
        }


        public boolean hasHandlers() {
            return statusHandlers.size() > 0;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            // pass a connection status update on to the registered handlers

            Bundle notificationData = intent.getExtras();
            // The int extra is used as an ordinal into the enum constants, which come in
            // declaration order: 0 maps to the first ConnectionStatus, and an out-of-range value
            // throws before any handler runs.
            MqttService.ConnectionStatus statusCode = MqttService.ConnectionStatus.class.getEnumConstants()[notificationData.getInt(
                    "com.lorrenex.services.mqtt.STATUS_CODE")];
            String statusMsg = notificationData.getString("com.lorrenex.services.mqtt.STATUS_MSG");

            for (StatusHandler h : statusHandlers) {
                h.handleStatus(statusCode, statusMsg);
            }
        }
    }

    /**
     * Callback that StatusReceiver gives each decoded status and its message text.
     */
    public interface StatusHandler {
        public void handleStatus(MqttService.ConnectionStatus connectionStatus, String statusMsg);
    }

    /**
     * Callback that MessageReceiver gives the raw topic and payload of each message.
     */
    public interface MessageHandler {
        public void handleMessage(String topic, byte[] payload);
    }
}
