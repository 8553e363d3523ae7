/*
 * Stand-in for the app's server (not served anywhere): a small HTTP server on 127.0.0.1 that keeps
 * users, bank cards, borrow requests, creditor transfers, applications, feedback and uploaded locations in memory and answers the app's
 * operations (the OPT parameter of /app/services) from that state, with "error" (-1 success, -2 not
 * a logged-in user) and "msg". The SMS codes it "sends" are printed on its console. It also stands in for the custody/payment gateway, a billing service that is not
 * rebuilt: the subform it returns posts to a plain page here that ends at the return URL, and the
 * result page says that nothing was completed. Run alone: java ... com.quanotix.stub.StubServer [port]
 */
package com.quanotix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	/** The seed account, named in the README. */
	public static final String SEED_NAME = "demo";
	public static final String SEED_PWD = "demo1234";
	public static final String SEED_PHONE = "13800138000";
	public static final String SEED_DEAL_PWD = "pay12345";
	/** The one path the welcome ad picture is served at. */
	public static final String AD_PATH = "/ad/welcome.png";

	public static class Account {
		public String id, name, pwd, phone, dealPwd;
		public String realityName, idNumber, mobile;
		public boolean custodyOpen, authorized;
		public double balance;

		public boolean hasBaseInfo() {
			return realityName != null && idNumber != null && mobile != null;
		}
	}

	/** A creditor right on transfer: state auction, confirm (offered to one buyer) or success. */
	public static class Transfer {
		public String signId, sign, state, capital, highestBid, myBid = "0", price, buyer, time, rate, term;
		public int way;
	}

	public final Map<String, Account> accounts = new LinkedHashMap<>();
	/** Transfers by signId. */
	public final Map<String, Transfer> transfers = new LinkedHashMap<>();
	/** Audit items of an application, by overBorrowId. */
	public final Map<String, JSONArray> auditItems = new HashMap<>();
	public final Set<String> loggedIn = new HashSet<>();
	public final List<Map<String, String>> borrows = new ArrayList<>();
	public final List<Map<String, String>> locations = new ArrayList<>();
	/** Bank cards by id: the parameters they were added or last edited with, and "id", "owner". */
	public final Map<String, Map<String, String>> cards = new LinkedHashMap<>();
	/** The last SMS code "sent" to each phone. */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** Feedback kept by OPT 225 (problem) and 226 (suggestion). */
	public final List<Map<String, String>> feedback = new ArrayList<>();
	/** Every operation asked for, in order, with its parameters. */
	public final List<Map<String, String>> requests = new ArrayList<>();
	/** The raw URL query of every request, in order. */
	public final List<String> queries = new ArrayList<>();

	private final HttpServer server;

	public StubServer(int port) throws IOException {
		Account seed = new Account();
		seed.id = "1";
		seed.name = SEED_NAME;
		seed.pwd = SEED_PWD;
		seed.phone = SEED_PHONE;
		seed.dealPwd = SEED_DEAL_PWD;
		seed.realityName = "张三";
		seed.idNumber = "110101199003077774";
		seed.mobile = SEED_PHONE;
		seed.custodyOpen = true;
		seed.authorized = true;
		seed.balance = 50000;
		accounts.put(seed.id, seed);
		transfer("101", 2, "auction", "10000", "9500", "10.5%", "6个月");
		transfer("102", 1, "confirm", "20000", "19800", "12%", "12个月");
		transfer("103", 2, "success", "12000", "11800", "9.8%", "3个月").buyer = "demo";
		transfers.get("103").time = "2015-06-01 12:30:45.0";
		try {
			auditItems.put("5", new JSONArray("[{\"name\":\"身份证\",\"status\":\"已通过\"},"
					+ "{\"name\":\"收入证明\",\"status\":\"审核中\"}]"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/app/services", exchange(this::services, "application/json"));
		server.createContext("/ad/", this::adImage);
		server.createContext("/mmm/gateway", exchange(this::gatewayPage, "text/html"));
		server.createContext("/mmm/return", this::gatewayReturn);
		server.createContext("/front/PaymentAction", exchange(p -> "<html><body>" + reply(-4,
				"托管平台（替身）未完成" + p.get("type") + "，没有发生任何资金往来") + "</body></html>", "text/html"));
	}

	private Transfer transfer(String signId, int way, String state, String capital, String price, String rate,
			String term) {
		Transfer t = new Transfer();
		t.signId = signId;
		t.sign = "S" + signId;
		t.way = way;
		t.state = state;
		t.capital = capital;
		t.highestBid = price;
		t.price = price;
		t.rate = rate;
		t.term = term;
		transfers.put(signId, t);
		return t;
	}

	private Transfer bySign(String sign) {
		for (Transfer t : transfers.values()) {
			if (t.sign.equals(sign)) {
				return t;
			}
		}
		return null;
	}

	public StubServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public Account seed() {
		return accounts.get("1");
	}

	interface Page {
		String answer(Map<String, String> params) throws Exception;
	}

	private HttpHandler exchange(Page page, String type) {
		return ex -> {
			String body;
			int status = 200;
			try {
				Map<String, String> params = params(ex);
				synchronized (this) {
					queries.add(ex.getRequestURI().getRawQuery());
					body = page.answer(params);
				}
			} catch (Exception e) {
				status = 500;
				body = String.valueOf(e);
			}
			send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		};
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** Query and form-encoded body together. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		try (InputStream in = ex.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
				int eq = part.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
							URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	static String reply(int error, String msg) throws JSONException {
		return new JSONObject().put("error", error).put("msg", msg).toString();
	}

	private static boolean missing(Map<String, String> p, String... keys) {
		for (String key : keys) {
			String value = p.get(key);
			if (value == null || value.trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private String services(Map<String, String> p) throws Exception {
		requests.add(p);
		String opt = String.valueOf(p.get("OPT"));
		if (opt.equals("1")) {
			for (Account a : accounts.values()) {
				if (a.name.equals(p.get("name")) && a.pwd.equals(p.get("pwd"))) {
					loggedIn.add(a.id);
					return new JSONObject(reply(-1, "登录成功")).put("id", a.id).put("name", a.name).toString();
				}
			}
			return reply(-4, "用户名或密码错误");
		}
		if (opt.equals("2")) {
			if (missing(p, "cellPhone")) {
				return reply(-4, "请输入手机号码");
			}
			String code = String.format("%06d", new java.util.Random().nextInt(1000000));
			smsCodes.put(p.get("cellPhone"), code);
			System.out.println("SMS to " + p.get("cellPhone") + ": 验证码 " + code);
			return reply(-1, "验证码已发送");
		}
		if (opt.equals("207")) {
			locations.add(p);
			return reply(-1, "位置已上传");
		}
		Transfer t = transfers.get(p.get("signId"));
		switch (opt) {
		case "54":
		case "55":
		case "56":
		case "57":
			if (t == null) {
				return reply(-4, "没有这笔债权转让");
			}
			JSONObject answer = new JSONObject(reply(-1, "")).put("sign", t.sign).put("assigneeWay", t.way)
					.put("assigneeStatus", t.state).put("collectCapital", t.capital);
			if (opt.equals("55")) {
				answer.put("hightestBid", t.highestBid).put("Mybid", t.myBid);
			} else if (opt.equals("54")) {
				answer.put("collectBid", t.price).put("assigneeName", t.buyer).put("successTransferTime", t.time);
			} else {
				answer.put("details", opt.equals("56")
						? details("转让编号", t.sign, "集资本金", t.capital + "元", "转让价格", t.price + "元")
						: details("借款金额", t.capital + "元", "年利率", t.rate, "借款期限", t.term));
			}
			return answer.toString();
		case "230":
			return new JSONObject(reply(-1, "")).put("content",
					"<html><body><h3>团队介绍</h3><p>我们的团队来自银行、互联网与风控领域。</p></body></html>").toString();
		case "231":
			return new JSONObject(reply(-1, "")).put("content",
					"<html><body><h3>工作环境</h3><p>开放的办公区与安静的会议室。</p></body></html>").toString();
		case "143":
			JSONArray items = auditItems.get(p.get("overBorrowId"));
			return new JSONObject(reply(-1, "")).put("auditItems", items == null ? new JSONArray() : items).toString();
		}
		Account a = loggedIn.contains(p.get("id")) ? accounts.get(p.get("id")) : null;
		if (a == null) {
			return reply(-2, "请先登录");
		}
		switch (opt) {
		case "20":
			if (!a.hasBaseInfo()) {
				return reply(-3, "您还未填写个人信息，是否立即填写？");
			}
			if (!a.custodyOpen) {
				return reply(-33, "您还未开通资金托管账户");
			}
			if (!a.authorized) {
				return reply(-22, "您的账户未被授权");
			}
			return new JSONObject(reply(-1, "")).put("citys", nameIds("北京", "上海", "广州", "深圳"))
					.put("products", nameIds("信用借款", "抵押借款", "质押借款"))
					.put("pawns", nameIds("房产", "汽车", "无")).toString();
		case "21":
			if (missing(p, "deadline", "deadlineType", "username", "phone", "amount", "xy", "user_type",
					"sex", "product_id", "city_id", "pawn_id")) {
				return reply(-4, "借款信息不完整");
			}
			borrows.add(p);
			return reply(-1, "发布成功，请等待审核");
		case "200":
			return new JSONObject(reply(-1, "")).put("realityName", orNull(a.realityName))
					.put("idNumber", orNull(a.idNumber)).put("mobile", orNull(a.mobile))
					.put("isAddBaseInfo", a.hasBaseInfo()).toString();
		case "201":
			if (missing(p, "realityName", "idNumber", "mobile1")) {
				return reply(-4, "开户信息不完整");
			}
			return subform(a, "开户", null);
		case "202":
			return a.custodyOpen ? subform(a, "授权", null) : reply(-33, "您还未开通资金托管账户");
		case "203":
			if (missing(p, "amount")) {
				return reply(-4, "请输入充值金额");
			}
			return a.custodyOpen ? subform(a, "充值", p.get("amount")) : reply(-33, "您还未开通资金托管账户");
		case "205":
			if (missing(p, "realityName", "idNumber", "mobile")) {
				return reply(-4, "个人信息不完整");
			}
			a.realityName = p.get("realityName");
			a.idNumber = p.get("idNumber");
			a.mobile = p.get("mobile");
			return reply(-1, "个人信息已保存");
		case "111":
			return new JSONObject().put("success", String.valueOf(a.hasBaseInfo()))
					.put("msg", a.hasBaseInfo() ? "" : "请先完善个人信息")
					.put("true_name", a.realityName == null ? "" : a.realityName)
					.put("identityID", a.idNumber == null ? "" : a.idNumber).toString();
		case "225":
		case "226":
			if (missing(p, "content")) {
				return reply(-4, "请输入内容");
			}
			feedback.add(p);
			return reply(-1, "感谢您的反馈，我们会尽快处理");
		case "51":
			t = bySign(p.get("sign"));
			if (t == null || !t.state.equals("confirm")) {
				return reply(-4, "该债权不能购买");
			}
			if (a.dealPwd == null || !a.dealPwd.equals(p.get("dealPwd"))) {
				return reply(-4, "交易密码错误");
			}
			if (a.balance < Double.parseDouble(t.price)) {
				return reply(-999, "余额不足，请先充值");
			}
			a.balance -= Double.parseDouble(t.price);
			t.state = "success";
			t.buyer = a.name;
			t.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new java.util.Date());
			return reply(-1, "购买成功");
		case "58":
			t = bySign(p.get("sign"));
			if (t == null || !t.state.equals("auction")) {
				return reply(-4, "该债权不在竞拍中");
			}
			double bid;
			try {
				bid = Double.parseDouble(p.get("NewBid"));
			} catch (RuntimeException e) {
				return reply(-4, "请输入正确的出价");
			}
			if (bid <= Double.parseDouble(t.highestBid)) {
				return reply(-4, "出价须高于当前最高价");
			}
			t.highestBid = p.get("NewBid");
			t.myBid = p.get("NewBid");
			return reply(-1, "出价成功");
		case "98":
			JSONArray cities = new JSONArray();
			String[][] names = { { "东城区", "海淀区" }, { "浦东新区", "徐汇区" }, { "天河区" } };
			int[] provinceIds = { 11, 31, 44 };
			JSONArray provinces = nameIds("北京", "上海", "广东");
			for (int province = 0; province < names.length; province++) {
				provinces.getJSONObject(province).put("id", provinceIds[province]);
				for (String name : names[province]) {
					cities.put(new JSONObject().put("id", cities.length() + 1).put("name", name)
							.put("province_id", provinceIds[province]));
				}
			}
			return new JSONObject(reply(-1, "")).put("mmmBanks", nameIds("工商银行", "建设银行", "招商银行"))
					.put("mmmProvinces", provinces).put("mmmCitys", cities)
					.put("userMobile", a.phone).toString();
		case "99":
		case "100":
			String prefix = opt.equals("99") ? "add" : "edit";
			if (missing(p, prefix + "BankCode", prefix + "BankProvince", prefix + "BankCity", prefix + "Account",
					prefix + "AccountName", prefix + "CardType")) {
				return reply(-4, "银行卡信息不完整");
			}
			String cardId = opt.equals("99") ? String.valueOf(cards.size() + 1) : p.get("bankId");
			Map<String, String> card = cards.get(cardId);
			if (opt.equals("100") && (card == null || !a.id.equals(card.get("owner")))) {
				return reply(-4, "没有这张银行卡");
			}
			Map<String, String> kept = new LinkedHashMap<>(p);
			kept.put("id", cardId);
			kept.put("owner", a.id);
			cards.put(cardId, kept);
			return reply(-1, opt.equals("99") ? "银行卡添加成功" : "银行卡修改成功");
		case "103":
			if (missing(p, "dealpwd")) {
				return reply(-4, "请输入交易密码");
			}
			a.dealPwd = p.get("dealpwd");
			return reply(-1, "交易密码设置成功");
		case "104":
		case "105":
			boolean login = opt.equals("105");
			if (!String.valueOf(login ? a.pwd : a.dealPwd).equals(p.get(login ? "oldloginpwd" : "currentdealpwd"))) {
				return reply(-4, "当前密码错误");
			}
			String error = checkCode(a, p);
			if (error != null) {
				return reply(-4, error);
			}
			if (login) {
				a.pwd = p.get("newloginpwd");
			} else {
				a.dealPwd = p.get("newdealpwd");
			}
			return reply(-1, login ? "登录密码修改成功" : "交易密码修改成功");
		case "107":
			if (p.get("randomCode") == null || !p.get("randomCode").equals(smsCodes.get(p.get("cellPhone")))) {
				return reply(-4, "短信验证码错误");
			}
			a.phone = p.get("cellPhone");
			return reply(-1, "安全手机设置成功");
		default:
			return reply(-4, "不支持的操作 " + opt);
		}
	}

	/** The phone must be the account's security phone and the code the one last sent to it. */
	private String checkCode(Account a, Map<String, String> p) {
		if (a.phone == null || !a.phone.equals(p.get("cellPhone"))) {
			return "手机号码不是您的安全手机";
		}
		if (p.get("randomCode") == null || !p.get("randomCode").equals(smsCodes.get(a.phone))) {
			return "短信验证码错误";
		}
		return null;
	}

	private static Object orNull(String s) {
		return s == null ? JSONObject.NULL : s;
	}

	private static JSONArray details(String... namesAndValues) throws JSONException {
		JSONArray array = new JSONArray();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			array.put(new JSONObject().put("name", namesAndValues[i]).put("value", namesAndValues[i + 1]));
		}
		return array;
	}

	private static JSONArray nameIds(String... names) throws JSONException {
		JSONArray array = new JSONArray();
		for (int i = 0; i < names.length; i++) {
			array.put(new JSONObject().put("id", i + 1).put("name", names[i]));
		}
		return array;
	}

	/** The gateway form the app's payment page loads; it posts itself at once. */
	private String subform(Account a, String type, String amount) throws JSONException {
		String form = "<form id=\"pay\" action=\"" + url() + "/mmm/gateway\" method=\"post\">"
				+ "<input type=\"hidden\" name=\"type\" value=\"" + type + "\"/>"
				+ (amount == null ? "" : "<input type=\"hidden\" name=\"amount\" value=\"" + amount + "\"/>")
				+ "<input type=\"hidden\" name=\"id\" value=\"" + a.id + "\"/></form>"
				+ "<script>document.getElementById('pay').submit();</script>";
		return new JSONObject(reply(-1, "")).put("subform", form).toString();
	}

	private String gatewayPage(Map<String, String> p) {
		return "<html><body><h3>资金托管平台（替身）</h3><p>业务：" + p.get("type") + "</p>"
				+ (p.get("amount") == null ? "" : "<p>金额：" + p.get("amount") + "元</p>")
				+ "<p>这里不办理任何业务，也不发生资金往来。</p>"
				+ "<form action=\"" + url() + "/mmm/return\" method=\"post\">"
				+ "<input type=\"hidden\" name=\"type\" value=\"" + p.get("type") + "\"/>"
				+ "<input type=\"submit\" value=\"返回商户\"/></form></body></html>";
	}

	private void gatewayReturn(HttpExchange ex) throws IOException {
		String type = params(ex).get("type");
		ex.getResponseHeaders().set("Location",
				url() + "/front/PaymentAction?type=" + java.net.URLEncoder.encode(String.valueOf(type), "UTF-8"));
		ex.sendResponseHeaders(302, -1);
		ex.close();
	}

	/** The welcome ad: a plain orange picture at AD_PATH; any other path under /ad/ is not found. */
	private void adImage(HttpExchange ex) throws IOException {
		if (!ex.getRequestURI().getPath().equals(AD_PATH)) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xEF6C00));
		g.fillRect(0, 0, 360, 640);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8686).start();
		System.out.println("stand-in server at " + server.url() + ", seed account " + SEED_NAME + " / " + SEED_PWD);
	}
}
