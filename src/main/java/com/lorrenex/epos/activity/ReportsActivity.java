/*
 * Lets the user choose a report and a date range, download the report as a PDF, and open it. A
 * button click turns both DatePickers into "yyyy-MM-dd 00:00" strings and starts a ReportsWorker
 * thread with the cashier code, password, branch and tenant from DeviceUtil. The worker sends
 * message 1 to show the progress spinner, calls InventoryService.downloadReport, and then sends
 * message 2. The handler runs on the main thread, dismisses the spinner and opens the PDF named
 * after the selected report and today's date.
 */
package com.lorrenex.epos.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorrenex.epos.customActivity.ReportsActionbarActivity;
import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.service.InventoryService;
import com.lorrenex.pos.service.InventoryServiceImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportsActivity extends ReportsActionbarActivity {
    DatePicker fromDate;
    DatePicker toDate;
    Spinner reportSpinner;
    private TransparentProgressDialog pd;
    InventoryService inventoryService;

    /**
     * openFile uses this format for today's date in the file name: for report "X" it looks for
     * "/pos_images/X_<yyyy-MM-dd>.pdf" under external storage.
     */
    SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_report_activity);
        String[] reportArray = getResources().getStringArray(R.array.sales_reports);
        reportSpinner = (Spinner) findViewById(R.id.spinner_sales_report);
        ArrayAdapter<String> reportsAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, reportArray);
        reportsAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reportSpinner
                .setAdapter(reportsAdapter);

        final Button downloadButton = (Button) findViewById(R.id.report_download_button);
        fromDate = (DatePicker) findViewById(R.id.report_from_date);
        toDate = (DatePicker) findViewById(R.id.report_to_date);

        pd = new TransparentProgressDialog(ReportsActivity.this, R.drawable.spinner);
        // Made in onCreate on the main thread, so the callback runs there and the worker only
        // touches the dialog through messages. Message 1 shows the spinner, message 2 dismisses it
        // and opens the file, and any other message only dismisses it.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        pd.show();
                        break;
                    case 2:
                        pd.dismiss();
                        try {
                            openFile();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    default:
                        pd.dismiss();
                }
                return false;
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View arg0) {
                // DatePicker months count from zero, hence the +1, and %02d pads to two digits:
                // month index 2 with day 5 gives "-03-05 00:00". Both bounds are set to midnight.
                String from_date = fromDate.getYear()
                        + "-"
                        + String.format("%02d", (fromDate.getMonth() + 1))
                        + "-"
                        + String.format("%02d", fromDate.getDayOfMonth())
                        + " 00:00";
                String to_date = toDate.getYear() + "-"
                        + String.format("%02d", (toDate.getMonth() + 1)) + "-"
                        + String.format("%02d", toDate.getDayOfMonth()) + " 00:00";
                String report = reportSpinner.getSelectedItem().toString();
                System.out.println(report + "   " + from_date + "   " + to_date);
                // The download runs off the UI thread. handler is set above, before any click can
                // start a worker.
                new Thread(new ReportsWorker(report, DeviceUtil
                        .getInstance().getCashierCode(), DeviceUtil
                        .getInstance().getPassword(), from_date, to_date,
                        DeviceUtil.getInstance().getBranchCode(), DeviceUtil
                        .getInstance().getTenantId())).start();

            }
        });
    }

    /**
     * Assigned in onCreate, before the click listener is attached, so every worker finds it set.
     */
    private Handler handler;

    private void openFile() {
        // The name comes from the spinner selection and the date at the moment the file is opened,
        // not from the values the worker was given.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/pos_images/" + reportSpinner.getSelectedItem() + "_" + sformat.format(new Date()) + ".pdf");
        if (file.exists()) {
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
        }
    }

    class ReportsWorker implements Runnable {
        String report;
        String user;
        String pwd;
        String from_date;
        String to_date;
        String branch;
        int tenant;

        public ReportsWorker(String report, String user, String pwd, String from_date, String to_date, String branch, int tenant) {
            this.report = report;
            this.user = user;
            this.pwd = pwd;
            this.from_date = from_date;
            this.to_date = to_date;
            this.branch = branch;
            this.tenant = tenant;
        }

        public void run() {
            // sendEmptyMessage is called on the worker thread and queues the message for the main
            // thread.
            handler.sendEmptyMessage(1);
            inventoryService = new InventoryServiceImpl();

            try {
                // A new InventoryServiceImpl is made for each run and stored in the shared
                // activity field first.
                inventoryService.downloadReport(report, user, pwd, branch, tenant, from_date, to_date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also sent after a failed download, so the spinner always closes; openFile then shows
            // "File not found" if no file exists under the expected name.
            handler.sendEmptyMessage(2);
        }
    }

}
