/* Stand-in for the IM server (not to be had): one JSON array of packets a line over TCP, as the client's MINA text-line
 * codec speaks it; login, ping, confirm, message, group request and reply; undelivered packets and groups in the stand-in
 * server's H2 database (ImServer.sql). */
package stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.h2.tools.RunScript;

public final class ImServer {
	private static final Gson GSON = new Gson();
	private static final java.lang.reflect.Type PACKETS = new TypeToken<List<Map<String, Object>>>() {}.getType();
	private static final java.lang.reflect.Type MAP = new TypeToken<Map<String, Object>>() {}.getType();
	private final Connection db;
	private final ServerSocket socket;
	/** The logged-in session of each user id. */
	public final Map<String, Session> online = new ConcurrentHashMap<String, Session>();
	private final AtomicLong counter = new AtomicLong();

	ImServer(Connection db, String host, int port) throws Exception {
		this.db = db;
		try (InputStream in = ImServer.class.getResourceAsStream("ImServer.sql")) {
			RunScript.execute(db, new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(host, port));
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Session s = new Session(socket.accept());
					Thread t = new Thread(s, "im-session");
					t.setDaemon(true);
					t.start();
				} catch (Exception e) {
					return;
				}
			}
		}, "im-accept");
		accept.setDaemon(true);
		accept.start();
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** One client connection: reads lines of packet arrays, writes them. */
	final class Session implements Runnable {
		final Socket s;
		final Writer out;
		String user, loginId;

		Session(Socket s) throws Exception {
			this.s = s;
			out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
		}

		@Override
		public void run() {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					List<Map<String, Object>> packets = GSON.fromJson(line, PACKETS);
					if (packets != null)
						for (Map<String, Object> p : packets)
							if (p != null)
								synchronized (ImServer.this) {
									try {
										handle(this, p);
									} catch (Exception e) {
										System.err.println("IM stand-in: packet not handled: " + p + ": " + e);
									}
								}
				}
			} catch (Exception closed) {
				// the client went away
			}
			close();
		}

		synchronized void send(List<Map<String, Object>> packets) {
			if (packets.isEmpty())
				return;
			try {
				out.write(GSON.toJson(packets) + "\n");
				out.flush();
			} catch (Exception e) {
				close();
			}
		}

		void close() {
			if (user != null)
				online.remove(user, this);
			try {
				s.close();
			} catch (Exception ignored) {
			}
		}
	}

	private void handle(Session s, Map<String, Object> p) throws Exception {
		int type = ((Number) p.get("tp")).intValue();
		if (type == 7) {
			login(s, p);
			return;
		}
		if (s.user == null) // not logged in: only a login counts
			return;
		switch (type) {
		case 1: // end
			s.close();
			break;
		case 2: // ping
			s.send(one(packet(2, null)));
			break;
		case 3: // confirm: the listed packets reached this user
			for (String id : str(p, "cd").split(","))
				StandInServer.update(db, "DELETE FROM im_packet WHERE user_id = ? AND id = ?", s.user, id);
			break;
		case 4:
			message(s, p);
			break;
		case 5:
			request(s, p);
			break;
		default:
			break;
		}
	}

	/** Password is the user id of an existing user; a second login of the same user ends the first (code 2). */
	private void login(Session s, Map<String, Object> p) throws Exception {
		String uid = str(p, "sdID");
		Map<String, Object> reply = packet(8, null);
		reply.put("lgId", p.get("id"));
		if (uid.isEmpty() || !uid.equals(str(p, "psw")) || !StandInServer.query(db, "SELECT id FROM public_user WHERE CAST(id AS VARCHAR) = ?", uid).next()) {
			reply.put("code", "-1");
			s.send(one(reply));
			return;
		}
		s.user = uid;
		s.loginId = str(p, "id");
		Session old = online.put(uid, s);
		if (old != null && old != s) {
			Map<String, Object> end = packet(1, null);
			end.put("lgId", old.loginId);
			end.put("code", "2");
			old.send(one(end));
			old.user = null;
			old.close();
		}
		reply.put("code", "0");
		s.send(one(reply));
		List<Map<String, Object>> stored = new ArrayList<Map<String, Object>>();
		ResultSet r = StandInServer.query(db, "SELECT json FROM im_packet WHERE user_id = ? ORDER BY seq", uid);
		while (r.next())
			stored.add(GSON.fromJson(r.getString(1), MAP));
		r.close();
		s.send(stored);
	}

	/** Confirms to the sender, then hands the packet (same id) to each receiver, or for a group message to each other member. */
	private void message(Session s, Map<String, Object> p) throws Exception {
		Map<String, Object> confirm = packet(3, nextId());
		confirm.put("cd", p.get("id"));
		s.send(one(confirm));
		if ("2".equals(str(p, "mt"))) {
			String group = str(p, "rsvID");
			ResultSet g = StandInServer.query(db, "SELECT name FROM im_group WHERE id = ? AND df = 0", group);
			if (!g.next())
				return;
			String name = g.getString(1);
			g.close();
			for (String member : members(group)) {
				if (member.equals(s.user))
					continue;
				Map<String, Object> copy = new LinkedHashMap<String, Object>(p);
				copy.put("sdID", group);
				copy.put("sdNM", name);
				copy.put("rsvID", member);
				deliver(member, copy);
			}
			return;
		}
		for (String receiver : str(p, "rsvID").split(","))
			if (!receiver.isEmpty()) { // each receiver takes only packets addressed to itself
				Map<String, Object> copy = new LinkedHashMap<String, Object>(p);
				copy.put("rsvID", receiver);
				deliver(receiver, copy);
			}
	}

	/** A packet that asks for a confirm is kept until the receiver confirms it; it goes out now if the receiver is online. */
	void deliver(String user, Map<String, Object> p) throws SQLException {
		if (p.containsKey("isNC"))
			StandInServer.update(db, "MERGE INTO im_packet(user_id, id, json) KEY(user_id, id) VALUES (?, ?, ?)", user, str(p, "id"),
					GSON.toJson(p));
		Session s = online.get(user);
		if (s != null)
			s.send(one(p));
	}

	// ---- group requests (rt 1) ----

	private void request(Session s, Map<String, Object> p) throws Exception {
		int rt = num(p, "rt"), rst = num(p, "rst");
		@SuppressWarnings("unchecked")
		Map<String, Object> args = p.get("args") instanceof Map ? (Map<String, Object>) p.get("args") : Collections.<String, Object>emptyMap();
		String groupId = args.containsKey("gd") ? String.valueOf(args.get("gd")) : null;
		String code = "0", ct = null;
		Set<String> notify = new LinkedHashSet<String>(), removed = new LinkedHashSet<String>();
		if (rt != 1) {
			code = "-1";
		} else if (rst == 1 && args.containsKey("g")) {
			Map<String, Object> g = GSON.fromJson(String.valueOf(args.get("g")), MAP);
			ResultSet keys;
			try (java.sql.PreparedStatement st = db.prepareStatement("INSERT INTO im_group(name, info, tp, creator, ut) VALUES (?, ?, ?, ?, ?)",
					java.sql.Statement.RETURN_GENERATED_KEYS)) {
				st.setObject(1, str(g, "nm"));
				st.setObject(2, str(g, "gi"));
				st.setObject(3, num(g, "tp"));
				st.setObject(4, s.user);
				st.setObject(5, System.currentTimeMillis());
				st.executeUpdate();
				keys = st.getGeneratedKeys();
				keys.next();
				groupId = keys.getString(1);
			}
			addMembers(groupId, Collections.singletonList(userOf(s.user, null)));
			addMembers(groupId, users(g.get("us") == null ? "[]" : GSON.toJson(g.get("us"))));
			notify.addAll(members(groupId));
		} else if (groupId == null || !StandInServer.query(db, "SELECT id FROM im_group WHERE id = ? AND df = 0", groupId).next()) {
			code = "-1";
			ct = "群已不存在";
		} else {
			boolean creator = StandInServer.query(db, "SELECT id FROM im_group WHERE id = ? AND creator = ?", groupId, s.user).next();
			Set<String> before = new LinkedHashSet<String>(members(groupId));
			switch (rst) {
			case 2: // dismiss
				if (!creator) {
					code = "4";
					break;
				}
				StandInServer.update(db, "UPDATE im_group SET df = 1 WHERE id = ?", groupId);
				notify.addAll(before);
				break;
			case 3: // exit
			case 6: // remove members
				if (rst == 6 && !creator) {
					code = "4";
					break;
				}
				for (Map<String, Object> u : rst == 3 ? Collections.singletonList(userOf(s.user, null)) : users(str(args, "gud"))) {
					String id = str(u, "id");
					if (StandInServer.update(db, "DELETE FROM im_group_member WHERE group_id = ? AND user_id = ?", groupId, id) > 0)
						removed.add(id);
				}
				if (rst == 3 && creator) { // the next member takes over
					List<String> rest = members(groupId);
					if (rest.isEmpty())
						StandInServer.update(db, "UPDATE im_group SET df = 1 WHERE id = ?", groupId);
					else
						StandInServer.update(db, "UPDATE im_group SET creator = ? WHERE id = ?", rest.get(0), groupId);
				}
				notify.addAll(members(groupId));
				break;
			case 4: // rename
				StandInServer.update(db, "UPDATE im_group SET name = ? WHERE id = ?", str(args, "gn"), groupId);
				notify.addAll(before);
				ct = str(args, "gn");
				break;
			case 5: // add members
			case 11:
			case 12:
				addMembers(groupId, users(str(args, "gud")));
				notify.addAll(members(groupId));
				break;
			case 7: // get
				break;
			case 13: // transfer to a member
				if (!creator || !before.contains(str(args, "gud"))) {
					code = creator ? "-1" : "4";
					break;
				}
				StandInServer.update(db, "UPDATE im_group SET creator = ? WHERE id = ?", str(args, "gud"), groupId);
				notify.addAll(before);
				break;
			case 14: // info
				StandInServer.update(db, "UPDATE im_group SET info = ? WHERE id = ?", str(args, "gi"), groupId);
				notify.addAll(before);
				break;
			default:
				code = "-1";
			}
			if (!"0".equals(code))
				ct = ct == null ? (code.equals("4") ? "没有权限" : "操作失败") : ct;
		}
		if ("0".equals(code)) {
			StandInServer.update(db, "UPDATE im_group SET ut = ? WHERE id = ?", System.currentTimeMillis(), groupId);
			if (ct == null)
				ct = group(groupId);
		}
		Map<String, Object> reply = packet(6, nextId());
		reply.put("rqID", p.get("id"));
		reply.put("rt", String.valueOf(rt));
		reply.put("rst", String.valueOf(rst));
		reply.put("code", code);
		reply.put("ct", ct);
		s.send(one(reply));
		if (!"0".equals(code))
			return;
		String name = groupName(groupId);
		notify.remove(s.user);
		removed.remove(s.user);
		for (String m : notify) // after an exit the others get the group as it now is
			notice(m, groupId, name, s.user, rst == 3 ? 6 : rst, ct);
		for (String m : removed) // those who left drop the group
			notice(m, groupId, name, s.user, 3, ct);
	}

	private void notice(String member, String groupId, String name, String operator, int rst, String ct) throws SQLException {
		Map<String, Object> n = packet(6, nextId());
		n.put("isNC", "");
		n.put("rt", "1");
		n.put("rst", String.valueOf(rst));
		n.put("code", "0");
		n.put("sdID", groupId);
		n.put("sdNM", name);
		n.put("ouID", operator);
		n.put("rsvID", member);
		n.put("st", String.valueOf(System.currentTimeMillis()));
		n.put("ct", ct);
		deliver(member, n);
	}

	private void addMembers(String groupId, List<Map<String, Object>> users) throws SQLException {
		for (Map<String, Object> u : users)
			if (!str(u, "id").isEmpty())
				StandInServer.update(db, "MERGE INTO im_group_member(group_id, user_id, user_name, tp) KEY(group_id, user_id) VALUES (?, ?, ?, ?)",
						groupId, str(u, "id"), userOf(str(u, "id"), str(u, "nm")).get("nm"), num(u, "tp"));
	}

	private List<String> members(String groupId) throws SQLException {
		List<String> ids = new ArrayList<String>();
		ResultSet r = StandInServer.query(db, "SELECT user_id FROM im_group_member WHERE group_id = ? ORDER BY seq", groupId);
		while (r.next())
			ids.add(r.getString(1));
		r.close();
		return ids;
	}

	private String groupName(String groupId) throws SQLException {
		ResultSet r = StandInServer.query(db, "SELECT name FROM im_group WHERE id = ?", groupId);
		String name = r.next() ? r.getString(1) : "";
		r.close();
		return name;
	}

	/** The Group JSON the client reads: {id, nm, gi, tp, cd, us:[{id, nm, tp}], ut, df}. */
	private String group(String groupId) throws SQLException {
		ResultSet r = StandInServer.query(db, "SELECT id, name, info, tp, creator, ut, df FROM im_group WHERE id = ?", groupId);
		if (!r.next())
			return null;
		Map<String, Object> g = new LinkedHashMap<String, Object>();
		g.put("id", r.getString(1));
		g.put("nm", r.getString(2));
		g.put("gi", r.getString(3));
		g.put("tp", r.getInt(4));
		g.put("cd", r.getString(5));
		g.put("ut", r.getLong(6));
		g.put("df", r.getInt(7));
		r.close();
		List<Map<String, Object>> us = new ArrayList<Map<String, Object>>();
		r = StandInServer.query(db, "SELECT user_id, user_name, tp FROM im_group_member WHERE group_id = ? ORDER BY seq", groupId);
		while (r.next()) {
			Map<String, Object> u = new LinkedHashMap<String, Object>();
			u.put("id", r.getString(1));
			u.put("nm", r.getString(2));
			u.put("tp", r.getInt(3));
			us.add(u);
		}
		r.close();
		g.put("us", us);
		return GSON.toJson(g);
	}

	/** A user {id, nm} with the name from public_user where none is given. */
	private Map<String, Object> userOf(String id, String name) throws SQLException {
		if (name == null || name.isEmpty()) {
			ResultSet r = StandInServer.query(db, "SELECT user_name FROM public_user WHERE CAST(id AS VARCHAR) = ?", id);
			name = r.next() ? r.getString(1) : id;
			r.close();
		}
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("id", id);
		u.put("nm", name);
		return u;
	}

	private static List<Map<String, Object>> users(String json) {
		List<Map<String, Object>> list = json == null || json.isEmpty() ? null : GSON.fromJson(json, PACKETS);
		return list == null ? Collections.<Map<String, Object>>emptyList() : list;
	}

	private Map<String, Object> packet(int type, String id) {
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("tp", type);
		if (id != null)
			p.put("id", id);
		return p;
	}

	private String nextId() {
		return "im-" + counter.incrementAndGet() + "-" + System.currentTimeMillis();
	}

	private static List<Map<String, Object>> one(Map<String, Object> p) {
		return Collections.singletonList(p);
	}

	private static String str(Map<String, Object> p, String key) {
		Object v = p.get(key);
		if (v instanceof Double && (Double) v == Math.floor((Double) v))
			return String.valueOf(((Double) v).longValue());
		return v == null ? "" : String.valueOf(v);
	}

	private static int num(Map<String, Object> p, String key) {
		try {
			return Integer.parseInt(str(p, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
