/*
 * Applies broker replies to parked sales in the local sales store. Each method looks up the sale
 * by its park code through the DAO from LoadContext. The two status methods set a status flag and
 * save the sale. Removal deletes the sale, reloads the on-screen tables if a screen exists, and
 * publishes an acknowledgement. Every exception is printed and swallowed, so callers never learn
 * that a step failed.
 */
package com.lorrenex.epos.activity;

import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.service.LoadContext;
import com.lorrenex.pos.service.SaleDao;

class MessageControllerImpl implements MessageController {
    /**
     * Reply buffer shared by every removeParkedOrder call on this instance; it is cleared with
     * setLength(0) before each reply so text from an earlier reply is not resent.
     */
    StringBuilder sb = new StringBuilder();
    @Override
    public void updateSuccessStatus(String receiptNo) {
        try {

            SaleDao saleDao = LoadContext.getSaleDao();
            Sale sale =  saleDao.getSaleByParkCode(receiptNo);
            if (sale != null) {
                sale.setStatusFlag("SUCCESS");
                saleDao.update(sale);
            }else {
                // An unknown receipt number leaves the store untouched and only logs.
                System.out.println("PARK DATA IS NULL......");
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public void updateFailedStatus(String receiptNo) {
        try {

                SaleDao saleDao = LoadContext.getSaleDao();
                Sale sale =  saleDao.getSaleByParkCode(receiptNo);
                if (sale != null) {
                    sale.setStatusFlag("FAILED");
                    saleDao.update(sale);
                }else {
                    System.out.println("PARK DATA IS NULL......");
                }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public void removeParkedOrder(String receiptNo) {
        try {

            SaleDao saleDao = LoadContext.getSaleDao();
            Sale sale =  saleDao.getSaleByParkCode(receiptNo);
            if (sale!= null) {
                LoadContext.getSaleDao().deleteSaleByParkCode(receiptNo);
                // ScreenView.screenView is a static reference that may be null when no screen is
                // showing, in which case the reload is skipped.
                if(ScreenView.screenView != null) {
                    ScreenView.screenView.reloadTables();
                }
                // The publish has its own try, so a failed acknowledgement is only printed and the
                // deletion still stands.
                try {
                    //Send response
                    sb.setLength(0);
                    // For receipt "R100" the payload is "OK,R100", sent through the handler's
                    // saved context; MessagingServiceHandler.publish does nothing while no broker
                    // address is set.
                    sb.append("OK").append(",").append(receiptNo);
                    MessagingServiceHandler.publish(MessagingServiceHandler.context, sb.toString().getBytes());
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }else {
                System.out.println("PARK DATA IS NULL......");
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
