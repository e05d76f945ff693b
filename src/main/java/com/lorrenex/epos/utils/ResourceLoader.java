/*
 * Copies service URLs and related settings from the app's string resources into public static
 * fields, so any class can read them without a Context. init sets each field in the first
 * declaration group; until it runs they are null. closeDelivery is not set by init and stays null
 * unless other code assigns it.
 */
package com.lorrenex.epos.utils;

import android.content.Context;

import com.lorrenex.epos.activity.R;

public class ResourceLoader {
	
	/**
	 * Field names do not always match their resource keys: loginService comes from login_url,
	 * pos_server_login from report_login, currencyrates from currency_rates, assaignDelivery from
	 * assaignDeliveryUrl, current_stock_url from current_stock, and inventoryCateoryUrl from
	 * inventoryCategory.
	 */
	public static String branchService,cancelCategory,currency,currencyrates,customModifier,discountCategories,menuCategoryService,
			menuService,paymentserver,profitCenterService,voucher_url,custDetailsByPhone,saveCustomer,imageUrl,menuOptionService,loginService
			,secLoginService,shift_url,cancelSaleService,cashTransactionService,assaignDelivery,creditCustomers,current_stock_url,
			material_request_url,openMRO,inventoryCateoryUrl,inventoryItemUrl,pos_tenant,pos_server_login, cinema_id, 
			seats_url,screen_url;
	
	public static String closeDelivery;
	
	
	
	/**
	 * Each call re-reads every value from the given Context's resources and overwrites the
	 * previous ones; the Context is used only during the call and is not kept.
	 */
	public static void init(Context context){
		branchService=context.getResources().getString(R.string.branchService);
		cancelCategory=context.getResources().getString(R.string.cancelCategory);
		currencyrates=context.getResources().getString(R.string.currency_rates);
		currency=context.getResources().getString(R.string.currency);
		customModifier=context.getResources().getString(R.string.customModifier);
		discountCategories=context.getResources().getString(R.string.discountCategories);
		menuCategoryService=context.getResources().getString(R.string.menuCategoryService);
		menuService=context.getResources().getString(R.string.menuService);
		profitCenterService=context.getResources().getString(R.string.profitCenterService);
		shift_url=context.getResources().getString(R.string.shift_Url);
		voucher_url=context.getResources().getString(R.string.voucher_url);
		menuOptionService=context.getResources().getString(R.string.menuOptionService);
		loginService=context.getResources().getString(R.string.login_url);
		custDetailsByPhone=context.getResources().getString(R.string.custDetailsByPhone);
		saveCustomer=context.getResources().getString(R.string.saveCustomer);
		imageUrl=context.getResources().getString(R.string.imageUrl);
		paymentserver=context.getResources().getString(R.string.paymentserver);
		secLoginService=context.getResources().getString(R.string.secLoginService);
		cancelSaleService=context.getResources().getString(R.string.cancelSaleService);
		cashTransactionService=context.getResources().getString(R.string.cashTransactionService);
		assaignDelivery=context.getResources().getString(R.string.assaignDeliveryUrl);
		creditCustomers=context.getResources().getString(R.string.creditCustomers);
		current_stock_url=context.getResources().getString(R.string.current_stock);
		material_request_url=context.getResources().getString(R.string.material_request_url);
		openMRO=context.getResources().getString(R.string.openMRO);
		inventoryCateoryUrl=context.getResources().getString(R.string.inventoryCategory);
		inventoryItemUrl=context.getResources().getString(R.string.inventoryItem);
		pos_tenant=context.getResources().getString(R.string.pos_tenant);
		pos_server_login=context.getResources().getString(R.string.report_login);
		seats_url = context.getResources().getString(R.string.seats_url);
		screen_url = context.getResources().getString(R.string.screen_url);
		// Read as a string like the URLs, so callers needing a number must parse it themselves.
		cinema_id = context.getResources().getString(R.string.cinema_id);
		
	}

}
