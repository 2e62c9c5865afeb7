/*
 * Stands in for the WeChat and Weibo open APIs that sign-in calls, which are not rebuilt: WeChat's
 * code-for-token exchange (sns/oauth2/access_token) and profile (sns/userinfo), and Weibo's profile
 * (2/users/show.json), in the shapes the app's code parses. StubServer serves them on its own port.
 * The codes and tokens are the ones issued here to the WeChat and Weibo SDK stand-ins for the
 * identity a test handed them; any other code or token gets the service's error answer.
 */
package com.pelvania.caijing.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SignInServer {

	/** The identity each issued code or token stands for: WeChat's user info with its openid, Weibo's profile with its id. */
	static final Map<String, JSONObject> wechatCodes = new ConcurrentHashMap<>(), wechatTokens = new ConcurrentHashMap<>(),
			weiboTokens = new ConcurrentHashMap<>();

	/** For the WeChat SDK stand-in: a one-time authorisation code for the signed-in user (openid, nickname, sex, headimgurl). */
	public static String wechatCode(JSONObject userInfo) {
		String code = UUID.randomUUID().toString();
		wechatCodes.put(code, userInfo);
		return code;
	}

	/** For the Weibo SDK stand-in: an access token for the signed-in user's profile (id, idstr, name, avatar_hd, gender). */
	public static String weiboToken(JSONObject profile) {
		String token = UUID.randomUUID().toString();
		weiboTokens.put(token, profile);
		return token;
	}

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			StubServer.send(ex, answer(path, StubServer.query(ex.getRequestURI().getRawQuery())));
		} catch (IOException | JSONException e) {
			// the client went away
		} finally {
			ex.close();
		}
	}

	static Object answer(String path, Map<String, String> q) throws JSONException {
		JSONObject user;
		switch (path) {
		// Only the code is checked. Like WeChat's, it serves once, since remove takes it out, but
		// it never lapses, while WeChat's expires after five minutes. The appid, secret and
		// grant_type that the real exchange requires go unread.
		case "sns/oauth2/access_token":
			user = wechatCodes.remove(q.getOrDefault("code", ""));
			if (user == null) {
				return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
			}
			String token = UUID.randomUUID().toString();
			wechatTokens.put(token, user);
			// WeChat's real answer also carries refresh_token and scope, which this one leaves
			// out.
			return new JSONObject().put("access_token", token).put("expires_in", 7200).put("openid", user.getString("openid"));
		case "sns/userinfo":
			user = wechatTokens.get(q.getOrDefault("access_token", ""));
			if (user == null || !user.getString("openid").equals(q.get("openid"))) {
				return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential");
			}
			return user;
		case "2/users/show.json":
			user = weiboTokens.get(q.getOrDefault("access_token", ""));
			if (user == null || !user.getString("idstr").equals(q.get("uid"))) {
				JSONObject error = new JSONObject().put("error", "invalid_access_token").put("error_code", 21332).put("request", "/" + path);
				return new StubServer.Reply(403, StubServer.JSON, error.toString().getBytes(UTF_8));
			}
			return user;
		default:
			return null;
		}
	}
}
