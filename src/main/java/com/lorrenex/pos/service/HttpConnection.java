package com.lorrenex.pos.service;

import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 
 * Issues GET/POST using {@link HttpClient}. This is a runnable task that is
 * queued on the {@link ConnectionManager}.
 */
public class HttpConnection implements Runnable {


    /**
     * What-codes of the messages sent to the handler. DID_START is sent before the request,
     * DID_ERROR carries the caught exception as obj, and DID_SUCCEED the response body.
     */
    public static final int DID_START = 0;
    public static final int DID_ERROR = 1;
    public static final int DID_SUCCEED = 2;

    /**
     * Values for method. create() stores any int it is given, but run() sends no request for a
     * value other than these two.
     */
    private static final int GET = 0;
    private static final int POST = 1;

    private HttpClient httpClient;
    private String url;
    private int method;
    private String data;  
    private HttpEntity httpEntity;
    private Handler handler;

    /**
     * new Handler() binds to the calling thread's Looper, so this constructor must be called on a
     * thread that has one, such as the main thread.
     */
    public HttpConnection() {
        this(new Handler());
    }

    public HttpConnection(Handler _handler) {
        this.handler = _handler;
    }

    /**
     * Queue a request that POSTs/GETs data. The handler is notified when the
     * request starts, when it succeeds and when it fails.
     */
    public void create(int method, String url, String data) {
        this.method = method;
        this.url = url;
        this.data = data;
        // Only queues the task. The request is sent when run() is called, not here.
        ConnectionManager.getInstance().push(this);
    }
    
    public void createPost(int method, String url, HttpEntity data) {
        this.method = method;
        this.url = url;
        httpEntity=data;
        ConnectionManager.getInstance().push(this);
    }

    /**
     * Queue a GET request.
     */
    public void get(String url) {
        create(GET, url, null);
    }
    
    public void post(String url,HttpEntity data){
        createPost(POST, url, data);
    }

    /**
     * Queue a POST request.
     */
    public void post(String url, String data) {
        create(POST, url, data);
    }

   
    public void run() {
        handler.sendMessage(Message.obtain(handler, DID_START));

        // Set a timeout so that the socket doesn't hang.
        httpClient = new DefaultHttpClient();
        HttpParams params = httpClient.getParams();
        // 25000 ms socket read timeout. No connect timeout is set here, so connection setup uses
        // the client default.
        HttpConnectionParams.setSoTimeout(params, 25000);

        try {
            HttpResponse response = null;
            switch (method) {
                case GET:
                    HttpGet getRequest = new HttpGet(url);                    
                    response = httpClient.execute(getRequest);

                    break;

                case POST:
                    HttpPost request = new HttpPost(url);
                    request.setEntity(data != null ? new StringEntity(data) : httpEntity);
                    response = httpClient.execute(request);

                    break;
            }

            if (response != null) {
                HttpEntity entity = response.getEntity();
                handler.sendMessage(Message.obtain(handler, DID_SUCCEED, entity == null ? null : EntityUtils.toString(entity)));
            }

        } catch (Exception e) { 
            // Any Exception from building or executing the request, a malformed URL included,
            // reaches the handler as DID_ERROR.
            handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
        }
        httpClient.getConnectionManager().shutdown();

        // Reached after success and after a caught exception, so the manager is told the task
        // ended in both cases.
        ConnectionManager.getInstance().didComplete(this);
    }
}
