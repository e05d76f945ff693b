/*
 * Keeps a point-of-sale device in step with a remote server over HTTP. Most download methods fetch
 * a JSON list for a tenant, parse it with a lenient Jackson mapper and insert each record through
 * a DAO from LoadContext. The upload methods post sales, cash, material requests, cancellations
 * and delivery changes as form data; for all of these except cash, the local record is marked as
 * sent when the server answers "OK". Form posts that check the HTTP status go through the Jersey
 * client; readPostResponse and readResponseStream use Apache HttpClient and return the whole body
 * as one string. downloadReport depends on the cookie context that loginToServer leaves in the
 * shared httpContext, and getMenuOptions and downloadImages read menu data that earlier downloads
 * stored.
 */
package com.lorrenex.pos.service;

import android.os.Environment;

import com.lorrenex.epos.utils.DeviceUtil;
import com.lorrenex.epos.utils.ResourceLoader;
import com.lorrenex.pos.domain.Branch;
import com.lorrenex.pos.domain.CancelCategory;
import com.lorrenex.pos.domain.CancelSale;
import com.lorrenex.pos.domain.ConversionRule;
import com.lorrenex.pos.domain.Currency;
import com.lorrenex.pos.domain.CurrencyRate;
import com.lorrenex.pos.domain.CurrentStock;
import com.lorrenex.pos.domain.CustomMenuModifier;
import com.lorrenex.pos.domain.Customer;
import com.lorrenex.pos.domain.Delivery;
import com.lorrenex.pos.domain.DiscountCategory;
import com.lorrenex.pos.domain.InventoryCategory;
import com.lorrenex.pos.domain.InventoryItem;
import com.lorrenex.pos.domain.Login;
import com.lorrenex.pos.domain.MROStatus;
import com.lorrenex.pos.domain.MaterialRequest;
import com.lorrenex.pos.domain.MenuCategory;
import com.lorrenex.pos.domain.MenuComponent;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.domain.MenuOption;
import com.lorrenex.pos.domain.PosCash;
import com.lorrenex.pos.domain.PosSales;
import com.lorrenex.pos.domain.PosTenant;
import com.lorrenex.pos.domain.ProfitCenter;
import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.ScreenCinema;
import com.lorrenex.pos.domain.Shift;
import com.lorrenex.pos.domain.Voucher;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.synovel.JavaObjectsConverter;

/**
 * Implements InventoryService on top of the two HTTP clients below; one instance holds the Jackson
 * mapper, the report name table and the most recent Apache client and cookie context.
 */
public class InventoryServiceImpl implements InventoryService {
	/**
	 * Endpoint bases are copied from ResourceLoader when the class is initialized, so a later
	 * reassignment of a ResourceLoader field does not change them here.
	 */
	private static String BRANCH_URL = ResourceLoader.branchService;
	private static String CANCEL_CATEGORIES_URL = ResourceLoader.cancelCategory;
	private static String CURRENCY_RATES_URL = ResourceLoader.currencyrates;
	private static String CURRENCY_URL = ResourceLoader.currency;
	private static String CUSTOM_MODIFIER_URL = ResourceLoader.customModifier;
	private static String DISCOUNT_CATEGORY_URL = ResourceLoader.discountCategories;
	private static String CATEGORIES_URL = ResourceLoader.menuCategoryService;
	private static String MENUS_URL = ResourceLoader.menuService;
	private static String PROFIT_CENTER_URL = ResourceLoader.profitCenterService;
	private static String SHIFT_URL = ResourceLoader.shift_url;
	private static String VOUCHER_URL = ResourceLoader.voucher_url;
	private static String MENU_OPTION_URL = ResourceLoader.menuOptionService;
	private static String POS_LOGIN_URL = ResourceLoader.loginService;
	private static String CUST_DETAILS = ResourceLoader.custDetailsByPhone;
	private static String SAVE_CUST = ResourceLoader.saveCustomer;
	private static String IMAGE_URL = ResourceLoader.imageUrl;
	private static String POS_SALES_URL = ResourceLoader.paymentserver;
	private static String SEC_LOGIN = ResourceLoader.secLoginService;
	private static String CANCEL_SALE = ResourceLoader.cancelSaleService;
	private static String CASH_URL = ResourceLoader.cashTransactionService;
	private static String ASSAIGN_URL = ResourceLoader.assaignDelivery;
	private static String CLOSE_URL = ResourceLoader.closeDelivery;
	private static String CR_CUSTOMERS = ResourceLoader.creditCustomers;
	private static String CURRENT_STOCK_URL = ResourceLoader.current_stock_url;
	private static String MATERIAL_REQUEST_URL = ResourceLoader.material_request_url;
	private static String OPEN_MRO_URL = ResourceLoader.openMRO;
	private static String pos_server_login = ResourceLoader.pos_server_login;
	private static final String TENANT_URL = ResourceLoader.pos_tenant;
	private static final String INVENTORY_CATEGORY_URL = ResourceLoader.inventoryCateoryUrl;
	private static final String INVENTORY_ITEM_URL = ResourceLoader.inventoryItemUrl;
	private static final String SCREEN_URL = ResourceLoader.screen_url;
	private static final String SEATS_URL = ResourceLoader.seats_url;

	/**
	 * Jersey client created once in the constructor and reused by every status-checked form post
	 * in this class.
	 */
	Client client;
	ObjectMapper mapper;
	private static final String E_POS_CLIENT = "ePos Client";
	private static final String SALES_SYNC_FLAG = "N";
	/**
	 * Exact body expected after a sales or cash upload; it is compared with equals, so case
	 * matters here, unlike the equalsIgnoreCase checks on "OK" elsewhere.
	 */
	private static final String SALES_RESPONSE = "OK";

	/**
	 * Written into a record's sync field once the server has accepted that record.
	 */
	private static final String SYNC_FLAG = "Y";
	/**
	 * Replaced by every call to readPostResponse and readResponseStream, so it always holds the
	 * client of the latest request.
	 */
	private HttpClient httpClient;
	/**
	 * Maps report display names to report file names for the _file parameter in downloadReport; a
	 * name that is not a key gives null, which string concatenation turns into the text "null".
	 */
	private HashMap<String, String> reportNameMap = new HashMap<String, String>();
	/**
	 * Set by each readPostResponse call to a context holding that request's cookie store;
	 * downloadReport sends its GET with this context to reuse the session that loginToServer
	 * opened.
	 */
	HttpContext httpContext;

	/**
	 * Formats the current day as year-month-day for the report date parameter and for the saved
	 * report's file name.
	 */
	SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd");

	private static final String HTTP_USERAGENT = "http.useragent";

	/**
	 * The mapper ignores JSON properties that the domain classes lack, and it accepts a single
	 * JSON object where a list is expected, so a lone object comes back as a one-element List
	 * instead of a parse error.
	 */
	public InventoryServiceImpl() {
		client = Client.create();
		mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);

		mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,
				true);

		reportNameMap.clear();
		// Keys must equal the report argument of downloadReport exactly, including spaces and
		// case, because the lookup is a plain HashMap get.
		reportNameMap.put("Sales Analysis Report", "SalesSummaryReport");
		reportNameMap.put("Daily Sales Summary Report", "SalesReport");
		reportNameMap.put("Voids Report", "VoidsReport");
		reportNameMap.put("Discount Detail", "DiscountDetail");
		reportNameMap.put("Discount Summary", "DiscountSummary");
		reportNameMap.put("Cancelled Items", "CancelledItem");
		reportNameMap.put("Raw Item Report", "RawItem_Usage");
		reportNameMap.put("Sales By Profit Center Report",
				"Sales_By_Profit_Center");
		reportNameMap.put("Cashier Activity", "Cashier_report");
		reportNameMap.put("Cashier Sales", "Cashier_sales_report");
		reportNameMap.put("Voucher Redemption", "voucherRedemption");
		reportNameMap.put("Menu Mix Report", "Menu_Mix");
		reportNameMap
				.put("Menu Mix By Profit Center", "MenuMixByProfitCenterReport");
		reportNameMap.put("Menu Recipe Report", "Menu_Recipe");
		reportNameMap.put("Expense Report", "Expense_Report");
		reportNameMap.put("Price List", "priceList");
		reportNameMap.put("Transactions", "TransactionReport");

	}

	/**
	 * Base report query that fixes PDF output and directory parameters; it ends with an empty
	 * currency value, so the parameters that downloadReport appends each start with "&".
	 */
	private static String report_url = "http://reports.example/epos/reports/generateReport?_format=PDF&SUBREPORT_DIR=C%3A%5CProgram+Files%5CApache+Software+Foundation%5CTomcat+7.0%5Cwebapps%5Cepos%5Creports%5C&image_dir=c%3A%2F%2FUploads%2F&currency=";

	/**
	 * Reads the body line by line and joins the lines without their separators, so a body of "OK"
	 * followed by a newline comes back as exactly "OK", and an empty body gives "". The bytes are
	 * decoded with the platform default charset because no charset is passed to InputStreamReader.
	 */
	private String processEntity(HttpEntity entity)
			throws IllegalStateException, IOException {

		BufferedReader br = new BufferedReader(new InputStreamReader(
				entity.getContent()));

		String result = "";
		String line;
		while ((line = br.readLine()) != null) {
			result += line;

		}
		return result;
	}

	/**
	 * Both paths are made canonical, which resolves ".." segments, before the prefix test. The
	 * appended separator means the folder itself, or a sibling such as "pos_images2", does not
	 * count as inside. For example, an image name "../a.png" resolves to the parent of the folder
	 * and returns false.
	 */
	private static boolean isInsideFolder(File folder, File file)
			throws IOException {
		String folderPath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(folderPath + File.separator);
	}

	/**
	 * Each call builds a new client and a new cookie store, posts the entity and returns the body
	 * text. The HTTP status is not examined, so an error page comes back as ordinary text. A
	 * protocol or I/O failure is printed and yields null, which every caller treats as "no
	 * answer".
	 */
	private String readPostResponse(String url, HttpEntity entity) {
		String res = null;
		httpClient = new DefaultHttpClient();
		BasicCookieStore store = new BasicCookieStore();

		// the context keeps the session cookie for later report downloads
		httpContext = new BasicHttpContext();
		httpContext.setAttribute(ClientContext.COOKIE_STORE, store);
		// Both the read timeout and the connect timeout are 60000 ms, that is one minute each.
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 60000);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 60000);

		HttpPost post = new HttpPost(url);
		try {
			post.setEntity(entity);
			HttpResponse response = httpClient.execute(post, httpContext);
			entity = response.getEntity();

			res = processEntity(entity);

		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return res;
	}

	/**
	 * Plain GET whose body is handed straight to Jackson by the callers. Only the read timeout is
	 * set, to 600000 ms or ten minutes, to allow large lists. Failures are printed and then
	 * rethrown, so the download method that called it stops before inserting anything.
	 */
	private String readResponseStream(String url) throws IOException {
		String res = null;
		httpClient = new DefaultHttpClient();
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 600000);

		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();
			res = processEntity(entity);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		return res;
	}

	@Override
	public void getBranches(String tenant) throws Exception {
		BranchDao branchDao = LoadContext.getBranchService();
		List<Branch> branches = mapper.readValue(
				readResponseStream(BRANCH_URL + "?tenant=" + tenant),
				new TypeReference<List<Branch>>() {
				});

		System.out.println(branches.size());
		for (Branch branch : branches) {
			branchDao.insert(branch);
		}
	}

	@Override
	public void getCancelCategories(String tenant) throws Exception {
		CancelCategoryDao dao = LoadContext.getCancelCategoryDao();
		List<CancelCategory> cancelCategories = mapper.readValue(
				readResponseStream(CANCEL_CATEGORIES_URL + "?tenant=" + tenant),
				new TypeReference<List<CancelCategory>>() {
				});
		for (CancelCategory cancelCategory : cancelCategories) {
			dao.insert(cancelCategory);
		}

	}

	@Override
	public boolean cancelSales(String tenant) throws Exception {
		boolean result = false;

		return result;
	}

	@Override
	public boolean closeDeliveryOrder(String tenant) throws Exception {
		boolean result = false;

		return result;
	}

	@Override
	public void getCurrencyRates(String tenant) throws Exception {
		CurrencyRateDao dao = LoadContext.getCurrencyRateDao();
		List<CurrencyRate> currencies = mapper.readValue(
				readResponseStream(CURRENCY_RATES_URL + "?tenant=" + tenant),
				new TypeReference<List<CurrencyRate>>() {
				});
		for (CurrencyRate currency : currencies) {
			dao.insert(currency);
		}
	}

	@Override
	public void getCurrencies(String tenant) throws Exception {
		CurrencyDao dao = LoadContext.getCurrencyDao();
		List<Currency> currencies = mapper.readValue(
				readResponseStream(CURRENCY_URL + "?tenant=" + tenant),
				new TypeReference<List<Currency>>() {
				});
		for (Currency currency : currencies) {
			dao.insert(currency);
		}
	}

	@Override
	public void getCustomModifiers(String tenant) throws Exception {
		CustomMenuModifierDao dao = LoadContext.getCustomMenuModifierDao();
		List<CustomMenuModifier> customMenuModifiers = mapper.readValue(
				readResponseStream(CUSTOM_MODIFIER_URL + "?tenant=" + tenant),
				new TypeReference<List<CustomMenuModifier>>() {
				});
		for (CustomMenuModifier customMenuModifier : customMenuModifiers) {
			dao.insert(customMenuModifier);
		}

	}

	@Override
	public void getDeliveryService(String tenant) throws Exception {

	}

	@Override
	public void getDiscountCategoryService(String tenant) throws Exception {
		DiscountCategoryDao dao = LoadContext.getDiscountCategoryDao();
		List<DiscountCategory> discountCategories = mapper.readValue(
				readResponseStream(DISCOUNT_CATEGORY_URL + "?tenant=" + tenant),
				new TypeReference<List<DiscountCategory>>() {
				});
		for (DiscountCategory discountCategory : discountCategories) {
			dao.insert(discountCategory);
		}
	}

	@Override
	public String doLogin(String userName, String password, String shift,
			String tenant, String device, String branchCode) throws Exception {
		String res;
		try {
			List<NameValuePair> map = new ArrayList<NameValuePair>(6);

			map.add(new BasicNameValuePair("username", userName));
			map.add(new BasicNameValuePair("password", password));
			map.add(new BasicNameValuePair("shiftCode", shift));
			map.add(new BasicNameValuePair("deviceId", device));
			map.add(new BasicNameValuePair("branchCode", branchCode));
			map.add(new BasicNameValuePair("tenant", tenant));

			res = readPostResponse(POS_LOGIN_URL, new UrlEncodedFormEntity(map));
			if (res != null) {
				System.out.println(res);
				// response: status,token,business date,role,user code
				String[] loginDetails = res.split(",");

				if (loginDetails != null && loginDetails[0] != null) {
					if (loginDetails[0].equalsIgnoreCase("OK")) {

						LoginDao dao = LoadContext.getLoginDao();
						Login login = dao.getLoginByUserNPassword(userName,
								password);
						// A stored user keeps its code and role; only the session fields are
						// refreshed, and the send flag is reset to "N" for this new session.
						if (login != null) {
							login.setBusiness_date(loginDetails[2]);
							login.setLogin_dtt_time(new Date());
							// The token must parse as a long; a non-numeric value throws
							// NumberFormatException, and that exception reaches the caller.
							login.setToken(Long.parseLong(loginDetails[1]));
							login.setSendFlag("N");
							login.setTerminal(device);
							login.setShift(shift);
							dao.update(login);
						} else {
							// The new-user branch reads indexes 3 and 4, so a reply with fewer
							// than five fields throws ArrayIndexOutOfBoundsException here.
							login = new Login();
							login.setUserCode(loginDetails[4]);
							login.setUserId(userName);
							login.setBranch(branchCode);
							login.setBusiness_date(loginDetails[2]);
							login.setLogin_dtt_time(new Date());
							login.setPassword(password);
							login.setSendFlag("N");
							login.setShift(shift);
							login.setTerminal(device);
							login.setToken(Long.parseLong(loginDetails[1]));
							// Every "~" is removed from the role, so "~MGR~" is stored as "MGR".
							login.setUser_role(loginDetails[3].replaceAll("~",
									""));

							dao.insert(login);

						}
						// The cashier code, token and business date in DeviceUtil are set only
						// after the local row is saved, so they never change on a rejected login.
						DeviceUtil.getInstance().setCashierCode(userName);
						DeviceUtil.getInstance().setToken(
								Long.parseLong(loginDetails[1]));
						DeviceUtil.getInstance().setBusinessDate(
								loginDetails[2]);
						return "OK";
					}
				}
			} else {
				return "FAIL";
			}

		} catch (Exception e) {
			throw e;
		}
		// Reached only when the first field is not "OK"; the caller gets the server's raw text,
		// such as an error message.
		return res;

	}

	@Override
	public boolean doLogout(long token, String tenant) throws Exception {
		boolean result = false;

		return result;
	}

	@Override
	public void getMenuCategories(String tenant) throws Exception {
		MenuCategoryDao dao = LoadContext.getMenuCategoryDao();

		List<MenuCategory> menuCategories = mapper.readValue(
				readResponseStream(CATEGORIES_URL + "?tenant=" + tenant),
				new TypeReference<List<MenuCategory>>() {
				});
		long id = 1;
		for (MenuCategory menuCategory : menuCategories) {
			menuCategory.setSeq(id);
			menuCategory.setHide(false);
			dao.insert(menuCategory);
			id++;
		}
	}

	@Override
	public void getMenuOptions(String tenant) throws Exception {
		MenuOptionDao dao = LoadContext.getMenuOptionDao();
		List<MenuItem> menuItems = LoadContext.getMenuItemDao().getAllMenus();
		int i = 0;
		for (MenuItem menuItem : menuItems) {
			System.out.println(" Downloading Menu options of " + i + " / "
					+ menuItems.size());

			List<MenuOption> menuOptions_tmp = mapper.readValue(
					readResponseStream(MENU_OPTION_URL + menuItem.getMenuId()
							+ "?tenant=" + tenant),
					new TypeReference<List<MenuOption>>() {
					});

			for (MenuOption menuOption : menuOptions_tmp) {

				menuOption.setMenuId(menuItem.getMenuId());
				dao.insert(menuOption);
			}

			i++;

		}

	}

	@Override
	public void getMenus(String tenant) throws Exception {

		MenuItemDao dao = LoadContext.getMenuItemDao();

		List<MenuItem> menus = mapper.readValue(readResponseStream(MENUS_URL
				+ "?tenant=" + tenant + "&branchCode=" + DeviceUtil.getInstance().getBranchCode()),
				new TypeReference<List<MenuItem>>() {
				});
		long id = 1;
		for (MenuItem menu : menus) {
			// the menu takes the unit of its first primary component
			List<MenuComponent> components = menu.getPrimaryItemComponents();
			// The break keeps only the first primary component's unit; a menu with an empty
			// component list keeps whatever unit it was parsed with.
			for (MenuComponent menuComponent : components) {
				menu.setUom(menuComponent.getUom());
				break;
			}
			// Each menu is stored with quantity 1, visible, with a sequence number from 1 upward
			// in server order, and with its unit price equal to its list price.
			menu.setQuantity(1);
			menu.setHide(false);
			menu.setSeq(id);
			menu.setUnitPrice(menu.getPrice());

			id++;
			dao.insert(menu);
		}

	}

	@Override
	public void getProfitCenters(String tenant) throws Exception {
		ProfitCenterDao dao = LoadContext.getProfitCenterService();
		List<ProfitCenter> profitCenters = mapper.readValue(
				readResponseStream(PROFIT_CENTER_URL + "?tenant=" + tenant),
				new TypeReference<List<ProfitCenter>>() {
				});
		for (ProfitCenter profitCenter : profitCenters) {
			dao.insert(profitCenter);
		}

	}

	@Override
	public void getSalesByReceipt(String tenant) throws Exception {

	}

	@Override
	public void getShifts(String tenant) throws Exception {
		ShiftDao dao = LoadContext.getShiftService();
		BranchDao branchDao = LoadContext.getBranchService();
		List<Shift> shifts = mapper.readValue(
				readResponseStream(SHIFT_URL + "?tenant=" + tenant),
				new TypeReference<List<Shift>>() {
				});
		for (Shift shift : shifts) {
			System.out.println(shift.toString());
			Branch branch = branchDao.getBranchById(Long.parseLong(shift.toString()));
			shift.setBranch(branch);
			dao.insert(shift);
		}
	}

	@Override
	public void getVouchers(String tenant) throws Exception {
		VoucherDao dao = LoadContext.getVoucherDao();
		List<Voucher> vouchers = mapper.readValue(
				readResponseStream(VOUCHER_URL + "?tenant=" + tenant),
				new TypeReference<List<Voucher>>() {
				});

		for (Voucher voucher : vouchers) {
			dao.insert(voucher);
		}

	}

	@Override
	public void getImages(String tenant) throws Exception {

	}

	@Override
	public Customer getCustomerDetails(String mobile, String tenant)
			throws Exception {
		WebResource webResource = client.resource(CUST_DETAILS + mobile
				+ "?tenant=" + tenant);
		ClientResponse response = webResource.get(ClientResponse.class);
		if (response.getStatus() != 200) {

			System.out.println("OOps   " + response.getStatus()
					+ " while getting data for getting customers..");
			return null;
		}

		List<Customer> customers = mapper.readValue(
				response.getEntity(String.class),
				new TypeReference<List<Customer>>() {
				});
		for (Customer customer : customers) {
			return customer;
		}
		return null;
	}

	@Override
	public void saveCustomerDetails(List<Customer> customers, String tenant)
			throws Exception {

	}

	@Override
	public void downloadImages(String tenant) throws Exception {

		File destFile = null;
		// The folder is created only when external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			destFile = new File(Environment.getExternalStorageDirectory(),
					"pos_images");
		}

		if (destFile != null && !destFile.exists()) {
			destFile.mkdirs();

		}

		String extStorageDirectory = Environment
				.getExternalStorageDirectory().toString()
				+ "/pos_images/";

		List<MenuCategory> menuCategories = LoadContext.getMenuCategoryDao()
				.findAllCategories();

		List<MenuItem> menuItems = LoadContext.getMenuItemDao().getAllMenus();
		List<MenuOption> menuOptions = LoadContext.getMenuOptionDao()
				.findAllMenuOptions();
		// A set is used so an image shared by, for example, a category and a menu is downloaded
		// once.
		Set<String> imageSet = new HashSet<String>();
		for (MenuCategory category : menuCategories) {
			if (category.getImage() != null) {
				imageSet.add(category.getImage());
			}
		}

		for (MenuItem menu : menuItems) {
			if (menu.getImage() != null) {
				imageSet.add(menu.getImage());
			}
		}

		for (MenuOption menuOption : menuOptions) {
			if (menuOption.getImage() != null) {
				imageSet.add(menuOption.getImage());
			}
		}
		int imageCount = 0;
		File imageFolder = new File(extStorageDirectory);
		for (String img : imageSet) {

			File file = new File(extStorageDirectory + img);
			// Names that resolve outside the image folder are printed and skipped instead of being
			// written.
			if (!isInsideFolder(imageFolder, file)) {
				System.out.println("Skipping image " + img);
				continue;
			}
			// Files already present are left alone, so a repeat run fetches only images added
			// since the last one.
			if (!file.isDirectory() && !file.exists()) {
				try {
					// The file is fetched from IMAGE_URL plus the image name. A failed image is
					// printed and the loop moves on, so one bad name does not stop the rest.
					FileUtils.copyURLToFile(
							new URL(IMAGE_URL + img),
							file);

					// Counts only images that copied without an exception.
					imageCount++;
					System.out.println(imageCount + " Images  Downloaded");
				} catch (IOException e) {
					e.printStackTrace();

				}
			}

		}

	}

	@Override
	public boolean uploadSalesToServer(PosSales sales, String tenant)
			throws Exception {
		boolean result = false;
		PosSalesDao salesDao = LoadContext.getPosSalesDao();

		String jsonObject = JavaObjectsConverter.toJson(sales);
		System.out.println(jsonObject);
		String res;
		List<NameValuePair> map = new ArrayList<NameValuePair>(6);
		map.add(new BasicNameValuePair("json", jsonObject));

		map.add(new BasicNameValuePair("tenant", tenant));
		res = readPostResponse(POS_SALES_URL, new UrlEncodedFormEntity(map));

		System.out.println(res);
		if (res != null) {
			try {
				if (SALES_RESPONSE.equals(res)) {
					sales.setFlag(SYNC_FLAG);
					salesDao.update(sales);
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		} else {
			return false;
		}

	}

	@Override
	public boolean uploadMaterialRequestOrder(MaterialRequest materialRequest,
			String tenant) throws Exception {

		boolean result = false;
		MaterialRequestDao dao = LoadContext.getMaterialRequestDao();

		String json = JavaObjectsConverter.toJson(materialRequest);

		List<NameValuePair> map = new ArrayList<NameValuePair>(2);
		map.add(new BasicNameValuePair("json", json));
		map.add(new BasicNameValuePair("tenant", tenant));

		String response = readPostResponse(MATERIAL_REQUEST_URL,
				new UrlEncodedFormEntity(map));
		System.out.println(response);

		if (response != null) {
			if ("OK".equalsIgnoreCase(response)) {
				materialRequest.setSendFlag("Y");
				dao.update(materialRequest);
				result = true;
			}
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean doSecLogin(String user, String password, String tenant)
			throws Exception {
		boolean result = false;

		WebResource webResource = client.resource(SEC_LOGIN);
		MultivaluedMap<String, String> map = new MultivaluedMapImpl();
		map.add("username", user);
		map.add("password", password);
		map.add("tenant", tenant);
		ClientResponse response = webResource
				.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).post(
						ClientResponse.class, map);
		String res = response.getEntity(String.class);
		if (response.getStatus() != 200) {

			System.out.println("OOPS " + response.getStatus());
			return result;
		} else {
			if (res.equalsIgnoreCase("OK")) {
				result = true;
			}

		}
		return result;
	}

	@Override
	public boolean doDeleteTicket(String receiptNo, String cashier,
			String comments, String cancelCategory, String canceledBy,
			String tenant, String bDate, String brCode) throws Exception {

		boolean result = false;

		WebResource webResource = client.resource(CANCEL_SALE);
		MultivaluedMap<String, String> map = new MultivaluedMapImpl();
		map.add("id", receiptNo);
		map.add("usercode", cashier);
		map.add("cancelReason", comments);
		map.add("cancelCategory", cancelCategory);
		map.add("validatedBy", canceledBy);
		map.add("tenant", tenant);
		map.add("businessDate", bDate);
		map.add("branchCode", brCode);

		ClientResponse response = webResource
				.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).post(
						ClientResponse.class, map);

		String res = response.getEntity(String.class);
		if (response.getStatus() != 200) {

			System.out.println("OOPS " + response.getStatus());
			return result;
		} else {
			if (res.equalsIgnoreCase("OK")) {
				result = true;
			}

		}
		return result;
	}

	@Override
	public boolean doSendCash(PosCash posCash, String tenant) throws Exception {
		boolean result = false;

		String jsonObject = JavaObjectsConverter.toJson(posCash);
		System.out.println(jsonObject);
		String res;
		List<NameValuePair> map = new ArrayList<NameValuePair>(6);
		map.add(new BasicNameValuePair("json", jsonObject));
		map.add(new BasicNameValuePair("tenant", tenant));

		res = readPostResponse(CASH_URL, new UrlEncodedFormEntity(map));

		System.out.println(res);
		if (res != null) {
			try {
				if (SALES_RESPONSE.equals(res)) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		} else {
			return false;
		}

	}

	@Override
	public boolean assaignDeliveryBoy(String receiptNo, String deliveryBoy,
			String tenant) throws Exception {
		boolean result = false;
		WebResource webResource = client.resource(ASSAIGN_URL);
		MultivaluedMap<String, String> map = new MultivaluedMapImpl();
		map.add("id", receiptNo);
		map.add("username", deliveryBoy);
		map.add("tenant", tenant);
		ClientResponse response = webResource
				.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).post(
						ClientResponse.class, map);
		String res = response.getEntity(String.class);
		if (response.getStatus() != 200) {

			System.out.println("OOPS " + response.getStatus());
			return result;
		} else {
			if (res.equalsIgnoreCase("OK")) {
				result = true;
			}

		}
		return result;
	}

	@Override
	public boolean closeDelivery(String receiptNo, String deliveryBoy,
			String tenant) throws Exception {
		boolean result = false;
		WebResource webResource = client.resource(CLOSE_URL);
		MultivaluedMap<String, String> map = new MultivaluedMapImpl();
		map.add("id", receiptNo);
		map.add("username", deliveryBoy);
		map.add("tenant", tenant);
		ClientResponse response = webResource
				.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).post(
						ClientResponse.class, map);
		String res = response.getEntity(String.class);
		if (response.getStatus() != 200) {

			System.out.println("OOPS " + response.getStatus());
			return result;
		} else {
			if (res.equalsIgnoreCase("OK")) {
				result = true;
			}

		}
		return result;
	}

	@Override
	public void getCreditCustomers(String tenant) throws Exception {
		CustomerDao dao = LoadContext.getCustomerDao();
		List<Customer> customers = mapper.readValue(
				readResponseStream(CR_CUSTOMERS + "?tenant=" + tenant),
				new TypeReference<List<Customer>>() {
				});

		for (Customer customer : customers) {
			customer.setFlag("Y");
			customer.setCredit_flag("Y");
			customer.setSync_flag("Y");
			dao.insert(customer);
		}

	}

	@Override
	public void cancelSales(List<CancelSale> cancelSales, String tenant)
			throws Exception {

		WebResource webResource = client.resource(CANCEL_SALE);
		CancelSaleDao dao = LoadContext.getCancelSaleDao();
		for (CancelSale cancelSale : cancelSales) {
			MultivaluedMap<String, String> map = new MultivaluedMapImpl();
			map.add("id", cancelSale.getReceiptNo());
			map.add("usercode", cancelSale.getCashier());
			map.add("cancelReason", cancelSale.getComments());
			// The cancel category field carries the record's description text.
			map.add("cancelCategory", cancelSale.getDescription());
			map.add("validatedBy", cancelSale.getValidatedBy());
			map.add("tenant", tenant);

			map.add("businessDate", cancelSale.getBusinessDate());
			map.add("branchCode", cancelSale.getBranch());
			ClientResponse response = webResource
					.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).post(
							ClientResponse.class, map);
			String res = response.getEntity(String.class);
			if (response.getStatus() != 200 || !res.equalsIgnoreCase("OK")) {

				System.out.println("OOPS " + response.getStatus());
				continue;
			}

			cancelSale.setSync_flag(SYNC_FLAG);
			dao.update(cancelSale);
			System.out.println("Cancel sale done..");
		}
	}

	@Override
	public void assaignDeliveries(List<Delivery> deliveries, String tenant)
			throws Exception {
		WebResource webResource = client.resource(ASSAIGN_URL);
		DeliveryDao dao = LoadContext.getDeliveryDao();
		for (Delivery delivery : deliveries) {
			MultivaluedMap<String, String> map = new MultivaluedMapImpl();
			map.add("id", delivery.getReceiptNo());
			map.add("username", delivery.getDeliveryBoy());
			map.add("tenant", tenant);
			ClientResponse response = webResource
					.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).post(
							ClientResponse.class, map);
			String res = response.getEntity(String.class);
			if (response.getStatus() != 200) {

				System.out.println("OOPS " + response.getStatus());
				continue;
			} else {
				if (res.equalsIgnoreCase("OK")) {
					delivery.setAssaign_sync(SYNC_FLAG);
					dao.update(delivery);

				}

			}
		}
	}

	@Override
	public void closeDeliveries(List<Delivery> deliveries, String tenant)
			throws Exception {
		WebResource webResource = client.resource(CLOSE_URL);
		DeliveryDao dao = LoadContext.getDeliveryDao();
		for (Delivery delivery : deliveries) {
			MultivaluedMap<String, String> map = new MultivaluedMapImpl();
			map.add("id", delivery.getReceiptNo());
			map.add("username", delivery.getDeliveryBoy());
			map.add("tenant", tenant);
			ClientResponse response = webResource
					.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).post(
							ClientResponse.class, map);
			String res = response.getEntity(String.class);
			if (response.getStatus() != 200) {

				System.out.println("OOPS " + response.getStatus());
				continue;
			} else {
				if (res.equalsIgnoreCase("OK")) {
					delivery.setClose_sync(SYNC_FLAG);
					dao.update(delivery);

				}

			}
		}
	}

	@Override
	public List<MenuItem> getCurrentStock(String branch, String date,
			String tenant) throws Exception {
		List<MenuItem> menuItems = new ArrayList<MenuItem>();
		List<CurrentStock> currentStocks = new ArrayList<CurrentStock>();
		MenuItemDao miDao = LoadContext.getMenuItemDao();

		List<CurrentStock> stocks = mapper.readValue(readResponseStream(CURRENT_STOCK_URL
				+ "?tenant=" + tenant + "&branchCode=" + branch
				+ "&businessDate=" + date), new TypeReference<List<CurrentStock>>() {
		});
		for (CurrentStock stock: stocks) {
			currentStocks.add(stock);
			MenuItem menuItem = miDao.getMenuItemByCode( stock.getItemCode());
			if(menuItem != null){
			menuItem.setCurrentStock((int) stock.getBalanceQty());
			 miDao.update(menuItem);
			menuItems.add(menuItem);
			}
		}
		return menuItems;
	}

	@Override
	public List<MROStatus> getOpenMRO(String branch, String tenant)
			throws Exception {
		MenuItemDao miDao = LoadContext.getMenuItemDao();
		List<MROStatus> openMROs  = new ArrayList<MROStatus>();
		List<MROStatus> mroStatus = mapper.readValue(readResponseStream(OPEN_MRO_URL
				+ "?tenant=" + tenant + "&branchCode=" + branch), new TypeReference<List<MROStatus>>() {
		});
		for (MROStatus maStatus : mroStatus) {
			MenuItem mi = miDao.getMenuItemByCode(maStatus.getItemCode());
			if(mi != null){
				maStatus.setImage(mi.getImage());
			}
			openMROs.add(maStatus);
		}
		return openMROs;
	}

	@Override
	public void getPosTenant(String tenant) throws Exception {
		PosTenantDao posTenantDao = LoadContext.getPosTenantDao();
		List<PosTenant> posTenants = mapper.readValue(
				readResponseStream(TENANT_URL + "?tenant=" + tenant),
				new TypeReference<List<PosTenant>>() {
				});

		if (posTenants == null || posTenants.size() == 0) {
			throw new Exception();

		} else {
			for (PosTenant posTenant : posTenants) {
				posTenantDao.insert(posTenant);
			}
		}

	}

	@Override
	public void getInventorycategories(String tenant) throws Exception {
		InventoryCategoryDao inventoryCategoryDao = LoadContext
				.getInventoryCategoryDao();
		List<InventoryCategory> inventoryCategories = mapper.readValue(
				readResponseStream(INVENTORY_CATEGORY_URL + "?tenant=" + tenant),
				new TypeReference<List<InventoryCategory>>() {
				});
		for (InventoryCategory inventoryCategory : inventoryCategories) {
			inventoryCategoryDao.insert(inventoryCategory);
		}
	}

	@Override
	public void getInventoryItems(String tenant) throws Exception {
		InventoryItemDao inventoryItemDao = LoadContext.getInventoryItemDao();
		ConversionRuleDao conversionRuleDao = LoadContext
				.getConversionRuleDao();
		List<InventoryItem> inventoryItems = mapper.readValue(
				readResponseStream(INVENTORY_ITEM_URL + "?tenant=" + tenant),
				new TypeReference<List<InventoryItem>>() {
				});
		for (InventoryItem inventoryItem : inventoryItems) {
			if (inventoryItem.getConversionRules() != null) {
				for (ConversionRule conversionRule : inventoryItem
						.getConversionRules()) {
					conversionRule.setInventory_id(inventoryItem
							.getInventoryItemId());
					conversionRuleDao.insert(conversionRule);

				}
			}

			inventoryItemDao.insert(inventoryItem);
		}
	}

	@Override
	public boolean loginToServer(String user, String pwd) throws Exception {
		boolean result = false;

		String res;
		List<NameValuePair> map = new ArrayList<NameValuePair>(2);
		map.add(new BasicNameValuePair("j_username", user));
		map.add(new BasicNameValuePair("j_password", pwd));
		res = readPostResponse(pos_server_login, new UrlEncodedFormEntity(map));
		if ("OK".equalsIgnoreCase(res)) {
			result = true;
		}
		return result;
	}

	@Override
	public void downloadReport(String report, String user, String pwd,
			String branch, int tenantId, String fromDate, String toDate)
			throws Exception {
		if (loginToServer(user, pwd)) {
			String url = report_url
					+ "&from_time="
					+ fromDate.replaceAll(" ", "+").replaceAll(":", "%3A")
					+ "&branch_code=" + branch
					+ "&_name=" + report.replaceAll(" ", "+") + "&_file="
					+ reportNameMap.get(report) + "&to_time="
					+ toDate.replaceAll(" ", "+").replaceAll(":", "%3A")
					+ "&username=" + user + "&tenantId=" + tenantId + "&date="
					+ sformat.format(new Date()).replaceAll(" ", "+").replaceAll(":", "%3A");

			// The PDF goes into the pos_images folder, named after the report and today's date.
			// Downloading the same report twice on one day overwrites the earlier file, because
			// FileOutputStream truncates it.
			String extStorageDirectory = Environment
					.getExternalStorageDirectory().toString()
					+ "/pos_images/" + report+"_"+sformat.format(new Date()) + ".pdf";
			File reportFile = new File(extStorageDirectory);

			HttpClient httpclient = new DefaultHttpClient();

			HttpEntity entity = null;

			// reuses the session context of the login request
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget, httpContext);
			entity = response.getEntity();

			// The body is copied in 1024-byte chunks until read returns -1; the finally block
			// closes both streams even if a write fails.
			if (entity != null) {
				InputStream inputStream = entity.getContent();
				FileOutputStream fos = new FileOutputStream(reportFile);
				try {
					int read = 0;
					byte[] buffer = new byte[1024];
					while ((read = inputStream.read(buffer)) != -1) {
						fos.write(buffer, 0, read);
					}
				} finally {
					fos.close();
					inputStream.close();
				}
			}
		}

	}

	@Override
	public void downloadScreensByCinema(int cinemaID) throws Exception {
		ScreenCinemaDao dao = LoadContext.getScreenCinemaDao();
		System.out.println(SCREEN_URL + "?cinemaId=" + cinemaID);
		List<ScreenCinema> screens = mapper.readValue(
				readResponseStream(SCREEN_URL
						+ "?cinemaId=" + cinemaID),
				new TypeReference<List<ScreenCinema>>() {
				});
		for (ScreenCinema screen : screens) {
			dao.insert(screen);
			System.out.println(screen.getRefId());
		}
	}

	@Override
	public void downloadSeatsByScreen(int screenId) throws Exception {
		ScreenDao screenDao = LoadContext.getScreenDao();
		System.out.println(SEATS_URL + "?screenId=" + screenId);
		List<Screen> screens = mapper.readValue(
				readResponseStream(SEATS_URL
						+ "?screenId=" + screenId),
				new TypeReference<List<Screen>>() {
				});
		for (Screen screen : screens) {
			screen.setScreen_id(screenId + "");
			System.out.println(screen.getScreen_id());
			screenDao.insert(screen);
		}
		System.out.println("SCREENS SIZE....." + screens.size());
	}

}
