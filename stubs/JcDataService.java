/*
 * Stand-in for the jcDataService SOAP data service, which can't be had here: a small working
 * replacement for the three operations the app calls (check_login, getYPCodeData,
 * UploadAppJcData), on 127.0.0.1 only. Accounts and samples come from jcdataservice-data.txt
 * beside this file; each accepted upload is kept and printed as one line starting "UPLOAD".
 *
 * Run: java stubs/JcDataService.java [port]   (default port 8002, path /jcdataservice/jcDataService)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JcDataService {
    static final String PATH = "/jcdataservice/jcDataService";
    static final String NAMESPACE = "http://jcdataservice.platform.example/";
    static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    // customer_id|account -> password; customer_id -> samples "xm_id|ph_num|name"
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, List<String[]>> samples = new HashMap<>();
    final Map<String, String> keys = new HashMap<>();
    final List<String> uploads = new ArrayList<>();
    final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8002;
        JcDataService service = new JcDataService();
        Path data = Path.of(System.getProperty("jcdataservice.data", "stubs/jcdataservice-data.txt"));
        service.load(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, service::handle);
        server.start();
        System.out.println("jcDataService stand-in on http://127.0.0.1:" + port + PATH);
    }

    void load(Path data) throws Exception {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\|");
            if (f[0].equals("account") && f.length == 4) {
                passwords.put(f[1] + "|" + f[2], f[3]);
            } else if (f[0].equals("sample") && f.length == 5) {
                samples.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[]{f[2], f[3], f[4]});
            }
        }
    }

    synchronized void handle(HttpExchange exchange) {
        int status = 200;
        String reply;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
            Element body = (Element) doc.getElementsByTagNameNS("*", "Body").item(0);
            Element call = firstElement(body);
            Map<String, String> params = new HashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName() != null ? n.getLocalName() : n.getNodeName(), n.getTextContent());
                }
            }
            String operation = call.getLocalName();
            String result = answer(operation, params);
            reply = envelope("<ns2:" + operation + "Response xmlns:ns2=\"" + NAMESPACE + "\"><return>"
                    + escape(result) + "</return></ns2:" + operation + "Response>");
        } catch (Exception e) {
            status = 500;
            reply = envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>");
        }
        try {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String answer(String operation, Map<String, String> p) {
        String customer = p.getOrDefault("customer_id", "");
        switch (operation) {
            case "check_login": {
                String password = passwords.get(customer + "|" + p.getOrDefault("user_account", ""));
                if (password == null || !password.equals(p.get("user_password"))) {
                    return "登录失败：账号或密码错误";
                }
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < 32; i++) {
                    key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
                }
                keys.put(customer, key.toString());
                return key.toString();
            }
            case "getYPCodeData": {
                if (!validKey(customer, p.get("key"))) {
                    return "key验证不通过";
                }
                StringBuilder list = new StringBuilder("<PhNumList>");
                for (String[] s : samples.getOrDefault(customer, List.of())) {
                    if (s[0].equals(p.get("xm_id"))) {
                        list.append("<ph_num>").append(s[1]).append("$$").append(s[2]).append("</ph_num>");
                    }
                }
                return list.append("</PhNumList>").toString();
            }
            case "UploadAppJcData": {
                if (!validKey(customer, p.get("key"))) {
                    return "key验证不通过";
                }
                for (String[] s : samples.getOrDefault(customer, List.of())) {
                    if (s[0].equals(p.get("xm_id")) && s[1].equals(p.get("ph_num"))) {
                        String record = "UPLOAD customer_id=" + customer + " sb_code=" + p.get("sb_code")
                                + " sb_mac=" + p.get("sb_mac") + " key=" + p.get("key") + " xm_id=" + p.get("xm_id") + " ph_num=" + p.get("ph_num")
                                + " jc_data=" + String.valueOf(p.get("jc_data")).replace("\n", "");
                        uploads.add(record);
                        System.out.println(record);
                        return "上传成功";
                    }
                }
                return "上传失败：样品编号不存在";
            }
            default:
                throw new IllegalArgumentException("unknown operation " + operation);
        }
    }

    boolean validKey(String customer, String key) {
        return key != null && key.equals(keys.get(customer));
    }

    static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    static String envelope(String content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + content + "</soap:Body></soap:Envelope>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
