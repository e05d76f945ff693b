package com.lorrenex.pos.service;

import android.os.Handler;

import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.pos.domain.MaterialRequest;

/**
 * Uploads one material request and reports progress to the handler. 1 means started, 2 means the
 * upload returned true, 3 means it returned false or threw.
 */
public class MaterialRequestTask implements Runnable {

    private MaterialRequest materialRequest;
    private InventoryService inventoryService;
    private Handler handler;

    public MaterialRequestTask(MaterialRequest materialRequest, Handler handler) {

        this.materialRequest = materialRequest;
        this.handler = handler;
    }

    @Override
    public void run() {

        // Tenant and service are resolved when the task runs, not when it is built.
        inventoryService = new InventoryServiceImpl();

        try {
            handler.sendEmptyMessage(1);
            if ( inventoryService.uploadMaterialRequestOrder(materialRequest, DeviceUtil.getInstance().getTenant())){
                handler.sendEmptyMessage(2);
            }else {
                handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }


    }

}
