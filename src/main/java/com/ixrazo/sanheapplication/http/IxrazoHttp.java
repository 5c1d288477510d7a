/*
 * Makes a blocking SOAP 1.1 call over HTTP and returns the text of the response's return element
 * through a callback. getIxraZoCheckLogin builds the envelope from a method name and a parameter
 * map, posts it, and on HTTP 200 hands the body to parseReturn, which rejects SOAP faults and
 * missing response elements. read drains a stream as UTF-8, and escape makes values fit for XML
 * text. The callback fires only on success; every failure is thrown to the caller.
 */
package com.ixrazo.sanheapplication.http;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 数据服务 jcDataService 的 SOAP 1.1 调用。
 */
public class IxrazoHttp {
    //设置了这个系统属性时，用它作为服务地址
    public static final String URL_PROPERTY = "jcdataservice.url";
    /**
     * The only status this class ever passes to the callback.
     */
    public static final int STATUS_OK = 2;
    private static final int TIMEOUT = 15000;

    public interface WebServiceGetStringCall {
        void CallBack(int status, String result);
    }

    /**
     * 调用 methodName，把返回的 &lt;return&gt; 文本交给 call；HTTP 错误或 SOAP Fault 时抛出异常
     */
    public static void getIxraZoCheckLogin(String url, String nameSpace, String methodName,
                                           HashMap<String, String> params, WebServiceGetStringCall call) throws Exception {
        String endpoint = System.getProperty(URL_PROPERTY, url);
        StringBuilder body = new StringBuilder();
        body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append("<ns:").append(methodName).append(" xmlns:ns=\"").append(escape(nameSpace)).append("\">");
        // Each parameter becomes one child element named by its key, in HashMap iteration order,
        // which is not fixed; e.g. user mapped to a&b yields <user>a&amp;b</user>.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.append('<').append(entry.getKey()).append('>')
                    .append(escape(entry.getValue()))
                    .append("</").append(entry.getKey()).append('>');
        }
        body.append("</ns:").append(methodName).append("></soap:Body></soap:Envelope>");

        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // SOAPAction is the namespace and the method name joined with no separator, e.g.
            // namespace ns/ and method m give ns/m.
            connection.setRequestProperty("SOAPAction", nameSpace + methodName);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request and waits for the reply, bounded by the 15-second
            // connect and read timeouts.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                InputStream error = connection.getErrorStream();
                // The error body, when the server sends one, is appended to the message.
                throw new Exception(methodName + " HTTP " + code + (error == null ? "" : ": " + read(error)));
            }
            String result = parseReturn(read(connection.getInputStream()), methodName);
            call.CallBack(STATUS_OK, result);
        } finally {
            // Runs on both success and exception, so the connection is always released.
            connection.disconnect();
        }
    }

    private static String parseReturn(String xml, String methodName) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // The wildcard namespace matches a Fault element under any prefix.
        NodeList faults = document.getElementsByTagNameNS("*", "Fault");
        if (faults.getLength() > 0) {
            throw new Exception(methodName + " fault: " + faults.item(0).getTextContent());
        }
        NodeList responses = document.getElementsByTagNameNS("*", methodName + "Response");
        if (responses.getLength() == 0) {
            throw new Exception(methodName + ": no response element");
        }
        // Only the first return element under the first response is used; a missing return yields
        // an empty string rather than an error.
        NodeList returns = ((Element) responses.item(0)).getElementsByTagNameNS("*", "return");
        if (returns.getLength() == 0) {
            return "";
        }
        return returns.item(0).getTextContent();
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Null becomes an empty string. & is replaced first so that the entities added by later
     * replacements are not escaped twice.
     */
    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
