// Stand-in for the city portal (the site this app loads everything from): written from this app's calls.
// Every answer is computed from the content store stubs/portal/data/portal.json.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the city portal. The app sends every request to it through http.proxyHost / http.proxyPort (proxy form
 * GET http://app.portal.example/sy/ HTTP/1.1); it answers by path and parameters, ignoring the host name.
 * The app drops the last item of the lists it reads, so such lists all end with an empty object.
 * Column paging: the column path itself or index.html is the first page, index_1.html, index_2.html... the next ones; past the last page: 404.
 * <p>
 * In tests: PortalServer portal = PortalServer.start(0) (0 = any free port), then set
 * http.proxyHost=127.0.0.1, http.proxyPort=portal.port(); portal.stop() when done.
 * Command line (from the project root): java -cp target/test-classes:gson.jar portal.PortalServer 8080
 */
public class PortalServer {
    static final String DATA = "stubs/portal/data/portal.json";
    static final String PORTAL = "http://app.portal.example"; // host of lists and column links
    static final String CONTENT = "http://app.citynews.example"; // host of article pages and images
    static final String CATALOGUE = "/city_info_2018/yddts/zfxxgkml_5527/"; // government information catalogue
    static final String DEPARTMENTS = "/city_info_2018/bmgk/"; // department information disclosure
    static final int PAGE = 10; // items per page
    // the folder itself, index.html or index_N.html
    static final Pattern PAGING = Pattern.compile("(.*/)(?:index(?:_(\\d+))?\\.html)?");

    /** The content store; every answer is computed from it, tests may change it */
    public final JsonObject data;
    private final HttpServer server;

    private PortalServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on port (0 = any free port) */
    public static PortalServer start(int port) throws IOException {
        PortalServer portal = new PortalServer(port);
        portal.server.start();
        return portal;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PortalServer portal = start(Integer.parseInt(args[0]));
        System.out.println("portal stand-in on 127.0.0.1:" + portal.port());
    }

    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath();
        JsonObject fails = data.getAsJsonObject("fails"); // tests may put {path: n}: that path first answers 503 n times
        try {
            if (fails != null && fails.has(path) && fails.get(path).getAsInt() > 0) {
                fails.addProperty(path, fails.get(path).getAsInt() - 1);
                reply = text(503, "503 Service Unavailable");
            } else {
                reply = route(path, query(ex.getRequestURI().getRawQuery()));
            }
            if (reply == null) {
                reply = text(404, "404 Not Found");
            }
        } catch (RuntimeException e) {
            reply = text(500, e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private Reply route(String path, Map<String, String> q) throws IOException {
        if (data.getAsJsonObject("sections").has(path)) {
            return json(sections(path));
        }
        switch (path) {
            case "/sy/tjzx/":
                return json(tabConfig());
            case "/bbgx/androidbb/gxbb/":
                return json(versions());
            case CATALOGUE + "index_1168.html":
                return json(themes(CATALOGUE, null));
            case DEPARTMENTS + "index_1183.html":
                return json(departments());
            case "/NewCloudSearch/interface/interfaceAll.do":
                return json(searchNews(q));
            case "/NewCloudSearch/interface/interfaceSorts.do":
            case "/NewCloudSearch/interface/interfaceDepartment.do":
                return json(searchDocuments(q));
            case "/zwfw/api/item/appItems":
                return json(serviceItems(q));
            case "/zwfw/api/item/appItemCons":
                return json(serviceFilters());
            case "/zwfws/bmfw/index_1186.json":
                return json(bianmin());
            case "/zwfws/bmfw/index_1176.json":
                return json(bmfwChannels());
            case "/elht_newmobile/index_596.html":
                return text(200, data.get("oldVersion").getAsString());
            case "/city_newmobile/tsxx/index.html":
                return json(pushes());
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return png(path);
        }
        Reply list = channelPage(path);
        if (list != null) {
            return list;
        }
        JsonObject page = page(path);
        if (page != null) {
            return html(page);
        }
        if (path.startsWith("/newmobile/") || path.startsWith("/elht_newmobile/")) {
            return columnData(path.substring(path.indexOf('/', 1)));
        }
        if (path.startsWith(DEPARTMENTS)) {
            String rest = path.substring(DEPARTMENTS.length());
            int slash = rest.indexOf('/');
            if (slash < 0 || department(rest.substring(0, slash)) == null) {
                return null;
            }
            String dept = rest.substring(0, slash);
            if (slash == rest.length() - 1) {
                return json(themes(DEPARTMENTS + dept + "/", dept)); // a department's address answers its catalogue
            }
            return files(dept, rest.substring(slash + 1));
        }
        if (path.startsWith(CATALOGUE)) {
            return files(null, path.substring(CATALOGUE.length()));
        }
        return null;
    }

    // ---- newer client ----

    /** Sections of home / interaction / government (SyBean) */
    private JsonObject sections(String path) {
        JsonArray first = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("sections").getAsJsonArray(path)) {
            JsonObject s = e.getAsJsonObject();
            JsonObject focus = new JsonObject();
            focus.addProperty("type", str(s, "type"));
            focus.addProperty("name", str(s, "name"));
            if (s.has("logo")) {
                focus.addProperty("logo", image(str(s, "logo")));
            }
            JsonArray list = new JsonArray();
            if (s.has("channel")) {
                JsonObject ch = channel(str(s, "channel"));
                focus.addProperty("channelink", PORTAL + str(ch, "path") + (s.has("index") ? "index.html" : ""));
                List<JsonObject> articles = articles(ch);
                for (int i = 0; i < s.get("count").getAsInt() && i < articles.size(); i++) {
                    list.add(articles.get(i));
                }
            } else {
                for (JsonElement l : s.getAsJsonArray("links")) {
                    JsonObject link = l.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("title", str(link, "title"));
                    item.addProperty("source", link.has("source") ? str(link, "source") : str(s, "name"));
                    item.addProperty("img", link.has("img") ? image(str(link, "img")) : "");
                    item.addProperty("url", PORTAL + str(link, "url"));
                    item.addProperty("newsid", PORTAL + str(link, "url"));
                    item.addProperty("date", "");
                    list.add(item);
                }
            }
            list.add(new JsonObject());
            focus.add("list", list);
            JsonObject wrap = new JsonObject();
            wrap.add("focusList", focus);
            first.add(wrap);
        }
        JsonObject answer = new JsonObject();
        answer.add("firstList", first);
        return answer;
    }

    /** The recommended-news channel table and its version (TabConfig) */
    private JsonObject tabConfig() {
        JsonArray tabs = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            if (ch.has("tab")) {
                JsonObject tab = new JsonObject();
                tab.addProperty("name", str(ch, "name"));
                tab.addProperty("url", PORTAL + str(ch, "path"));
                tabs.add(tab);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("version", str(data, "tabVersion"));
        answer.add("tabs", tabs);
        return answer;
    }

    /** Version records, newest first (UpdateModel) */
    private JsonObject versions() {
        List<JsonObject> all = objects(data.getAsJsonArray("versions"));
        all.sort((a, b) -> Integer.parseInt(str(b, "versioncode")) - Integer.parseInt(str(a, "versioncode")));
        JsonObject answer = new JsonObject();
        answer.add("newsList", withEmpty(all));
        return answer;
    }

    /** One page of news of a column (PubNewsModel); null when no column or past the last page */
    private Reply channelPage(String path) {
        Matcher m = PAGING.matcher(path);
        JsonObject ch = m.matches() ? channel(m.group(1)) : null;
        if (ch == null) {
            return null;
        }
        JsonObject page = listPage(articles(ch), m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
        return page == null ? null : json(page);
    }

    /** The page-th page of items (from 0), ending with an empty object; null past the last page */
    private static JsonObject listPage(List<JsonObject> items, int page) {
        if (page > 0 && page * PAGE >= items.size()) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("newsList", withEmpty(items.subList(page * PAGE, Math.min(items.size(), page * PAGE + PAGE))));
        return answer;
    }

    /** Catalogue themes and file counts (ZfxxgkmlModel); dept null means the city's catalogue */
    private JsonObject themes(String root, String dept) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("themes")) {
            JsonObject theme = e.getAsJsonObject();
            String key = str(theme, "key");
            JsonObject t = new JsonObject();
            t.addProperty("title", str(theme, "title"));
            t.addProperty("url", PORTAL + root + key + "/index.html");
            t.addProperty("num", String.valueOf(documents(dept, key).size()));
            JsonArray child = new JsonArray();
            if (theme.has("children")) {
                for (JsonElement c : theme.getAsJsonArray("children")) {
                    String childKey = key + "/" + str(c.getAsJsonObject(), "key");
                    JsonObject ct = new JsonObject();
                    ct.addProperty("title", str(c.getAsJsonObject(), "title"));
                    ct.addProperty("url", PORTAL + root + childKey + "/index.html");
                    ct.addProperty("num", String.valueOf(documents(dept, childKey).size()));
                    child.add(ct);
                }
                child.add(new JsonObject());
            }
            t.add("child", child);
            list.add(t);
        }
        list.add(new JsonObject());
        JsonObject answer = new JsonObject();
        answer.add("themeList", list);
        return answer;
    }

    /** One page of files of a catalogue theme or sub-folder (FileListModel); rest like zcwj/gfxwj/index_1.html */
    private Reply files(String dept, String rest) {
        Matcher m = PAGING.matcher(rest);
        if (!m.matches() || !themeKeys().contains(m.group(1))) {
            return null;
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject doc : documents(dept, m.group(1).substring(0, m.group(1).length() - 1))) {
            items.add(document(doc, ""));
        }
        JsonObject page = listPage(items, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
        return page == null ? null : json(page);
    }

    /** Department disclosure: departments by group (XXgkModel) */
    private JsonObject departments() {
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("departments")) {
            JsonObject group = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement d : group.getAsJsonArray("items")) {
                JsonObject dept = d.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("title", str(dept, "title"));
                item.addProperty("url", PORTAL + DEPARTMENTS + str(dept, "key") + "/");
                item.addProperty("newsid", str(dept, "id"));
                list.add(item);
            }
            list.add(new JsonObject());
            JsonObject channel = new JsonObject();
            channel.addProperty("name", str(group, "name"));
            channel.add("list", list);
            groups.add(channel);
        }
        groups.add(new JsonObject());
        JsonObject answer = new JsonObject();
        answer.add("channelList", groups);
        return answer;
    }

    /** News whose title has the keywords, newest first, 10 a page (SearchModel); empty past the last page */
    private JsonObject searchNews(Map<String, String> q) {
        String keywords = q.getOrDefault("keywords", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            for (JsonObject a : articles(e.getAsJsonObject())) {
                if (str(a, "title").contains(keywords)) {
                    a.addProperty("title", mark(str(a, "title"), keywords));
                    a.addProperty("img", "");
                    found.add(a);
                }
            }
        }
        found.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        JsonObject answer = new JsonObject();
        answer.add("newList", pageOf(found, q.get("pageNo")));
        return answer;
    }

    /**
     * Files whose title has the keywords (SearchZFWJModel): findType=5527 the city's catalogue, findType=5200 all departments',
     * channelId=a department number: that department's.
     */
    private JsonObject searchDocuments(Map<String, String> q) {
        String keywords = q.getOrDefault("keywords", "");
        String deptId = q.get("channelId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject doc : objects(data.getAsJsonArray("documents"))) {
            String dept = str(doc, "dept");
            boolean inScope = deptId != null ? dept.length() > 0 && deptId.equals(str(department(dept), "id"))
                    : !"5200".equals(q.get("findType")) || dept.length() > 0;
            if (inScope && str(doc, "title").contains(keywords)) {
                found.add(document(doc, keywords));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("newList", pageOf(found, q.get("pageNo")));
        return answer;
    }

    /**
     * Government-service matters, 10 a page, with lastPage (ZWFWModel). With type=1 / 2 title is a personal / corporate theme code,
     * org a department code, ggSign=1 public services only, 0 the others, keyWord matches matter or item names; empty parameters do not filter.
     */
    private JsonObject serviceItems(Map<String, String> q) {
        JsonObject services = data.getAsJsonObject("services");
        String type = q.getOrDefault("type", "");
        String title = q.getOrDefault("title", "");
        String org = q.getOrDefault("org", "");
        String ggSign = q.getOrDefault("ggSign", "");
        String keyWord = q.getOrDefault("keyWord", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : objects(services.getAsJsonArray("items"))) {
            boolean named = str(item, "NAME").contains(keyWord);
            for (JsonObject sub : objects(item.getAsJsonArray("sub"))) {
                named |= str(sub, "NAME").contains(keyWord);
            }
            boolean match = named && (org.isEmpty() || org.equals(str(item, "org")))
                    && (title.isEmpty() || !type.equals("1") || item.getAsJsonArray("persons").contains(new JsonPrimitive(title)))
                    && (title.isEmpty() || !type.equals("2") || item.getAsJsonArray("corporations").contains(new JsonPrimitive(title)))
                    && (ggSign.isEmpty() || ggSign.equals(item.get("gg").getAsBoolean() ? "1" : "0"));
            if (match) {
                JsonArray sons = new JsonArray();
                for (JsonObject sub : objects(item.getAsJsonArray("sub"))) {
                    JsonObject son = new JsonObject();
                    son.addProperty("NAME", str(sub, "NAME"));
                    son.addProperty("CODE", str(sub, "CODE"));
                    son.addProperty("URL", "/item/" + str(sub, "CODE") + ".html");
                    son.addProperty("ORG_NAME", orgName(str(item, "org")));
                    sons.add(son);
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("NAME", str(item, "NAME"));
                bean.add("sonProjects", sons);
                found.add(bean);
            }
        }
        String p = q.getOrDefault("p", "");
        int page = p.isEmpty() ? 1 : Integer.parseInt(p);
        JsonObject result = new JsonObject();
        result.add("list", pageOf(found, String.valueOf(page)));
        result.addProperty("lastPage", page * PAGE >= found.size());
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /** Government-service filters (SXModel): departments go to proGGOrgs / proOrgs by whether they have public services */
    private JsonObject serviceFilters() {
        JsonObject services = data.getAsJsonObject("services");
        JsonArray orgs = new JsonArray();
        JsonArray ggOrgs = new JsonArray();
        for (JsonObject org : objects(services.getAsJsonArray("orgs"))) {
            boolean gg = false;
            boolean other = false;
            for (JsonObject item : objects(services.getAsJsonArray("items"))) {
                if (str(item, "org").equals(str(org, "ORG_CODE"))) {
                    gg |= item.get("gg").getAsBoolean();
                    other |= !item.get("gg").getAsBoolean();
                }
            }
            if (other) {
                orgs.add(org);
            }
            if (gg) {
                ggOrgs.add(org);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("personTitles", services.get("persons"));
        answer.add("corporationTitles", services.get("corporations"));
        answer.add("proOrgs", orgs);
        answer.add("proGGOrgs", ggOrgs);
        return answer;
    }

    /** The public-service grid of the service page (BmfwGridModel) */
    private JsonObject bianmin() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : objects(data.getAsJsonArray("bianmin"))) {
            JsonObject item = new JsonObject();
            item.addProperty("chnname", str(b, "chnname"));
            item.addProperty("img", image(str(b, "img")));
            item.addProperty("url", PORTAL + str(b, "url"));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("bianmin", withEmpty(list));
        return answer;
    }

    /** Public-service channels: an array of BmFwListModel */
    private JsonArray bmfwChannels() {
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject c : objects(data.getAsJsonArray("bmfwChannels"))) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : objects(c.getAsJsonArray("links"))) {
                JsonObject item = new JsonObject();
                item.addProperty("title", str(l, "title"));
                item.addProperty("img", image(str(l, "img")));
                item.addProperty("url", PORTAL + str(l, "url"));
                item.addProperty("source", str(c, "name"));
                item.addProperty("date", "");
                list.add(item);
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("name", str(c, "name"));
            channel.add("list", withEmpty(list));
            JsonObject model = new JsonObject();
            model.add("channelList", channel);
            channels.add(model);
        }
        return withEmpty(channels);
    }

    // ---- older client (ColumnData) ----

    /**
     * One page of an older-client column: the column path (or index.html) is page 1, index_N.html page N+1 (the portal's paging);
     * page 1 also carries articles with images as banners (at most 5, the headline banner's pages). The column is answered by the channel whose "column" is its path; none: 404.
     */
    private Reply columnData(String rest) {
        Matcher m = PAGING.matcher(rest);
        if (!m.matches()) {
            return null;
        }
        String dir = m.group(1);
        JsonObject ch = null;
        for (JsonObject c : objects(data.getAsJsonArray("channels"))) {
            if (c.has("column") && dir.equals("/" + str(c, "column"))) {
                ch = c;
            }
        }
        if (ch == null) {
            return null;
        }
        List<JsonObject> articles = articles(ch);
        int page = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
        if (page > 0 && page * PAGE >= articles.size()) {
            return null;
        }
        List<JsonObject> news = new ArrayList<>();
        List<JsonObject> banners = new ArrayList<>();
        for (int i = 0; i < articles.size(); i++) {
            JsonObject a = articles.get(i);
            if (i >= page * PAGE && i < page * PAGE + PAGE) {
                news.add(newsItem(a, str(a, "newsid")));
            }
            if (page == 0 && banners.size() < 5 && str(a, "img").length() > 0) {
                JsonObject banner = new JsonObject();
                banner.addProperty("title", str(a, "title"));
                banner.addProperty("url", str(a, "url"));
                banner.addProperty("image", str(a, "img"));
                banners.add(banner);
            }
        }
        return json(columnData(news, banners));
    }

    /** Push messages, newest (highest docId) first */
    private JsonObject pushes() {
        List<JsonObject> pushes = objects(data.getAsJsonArray("pushes"));
        pushes.sort((a, b) -> Integer.parseInt(str(b, "id")) - Integer.parseInt(str(a, "id")));
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject p : pushes) {
            JsonObject a = p.deepCopy();
            a.addProperty("url", CONTENT + "/content/" + str(p, "id") + ".html");
            news.add(newsItem(a, str(p, "id")));
        }
        return columnData(news, new ArrayList<JsonObject>());
    }

    private static JsonObject newsItem(JsonObject a, String docId) {
        JsonObject item = new JsonObject();
        item.addProperty("title", str(a, "title"));
        item.addProperty("date", str(a, "date"));
        item.addProperty("source", str(a, "source"));
        item.addProperty("url", str(a, "url"));
        item.addProperty("image", str(a, "img"));
        item.addProperty("docId", docId);
        return item;
    }

    private static JsonObject columnData(List<JsonObject> news, List<JsonObject> banners) {
        JsonObject answer = new JsonObject();
        answer.add("newsItems", withEmpty(news));
        answer.add("bannerItems", withEmpty(banners));
        return answer;
    }

    // ---- web pages and images ----

    /** The article, file, push, service matter, link or fixed page at this address; null if none */
    private JsonObject page(String path) {
        Matcher content = Pattern.compile("/content/(\\d+)\\.html").matcher(path);
        if (content.matches()) {
            for (JsonObject ch : objects(data.getAsJsonArray("channels"))) {
                for (JsonObject a : articles(ch)) {
                    if (str(a, "url").equals(CONTENT + path)) {
                        return a;
                    }
                }
            }
            for (JsonObject doc : objects(data.getAsJsonArray("documents"))) {
                if (str(doc, "id").equals(content.group(1))) {
                    return document(doc, "");
                }
            }
            for (JsonObject p : objects(data.getAsJsonArray("pushes"))) {
                if (str(p, "id").equals(content.group(1))) {
                    return p;
                }
            }
            return null;
        }
        if (path.startsWith("/zwfw/item/")) {
            for (JsonObject item : objects(data.getAsJsonObject("services").getAsJsonArray("items"))) {
                for (JsonObject sub : objects(item.getAsJsonArray("sub"))) {
                    if (path.equals("/zwfw/item/" + str(sub, "CODE") + ".html")) {
                        JsonObject p = new JsonObject();
                        p.addProperty("title", str(sub, "NAME"));
                        p.addProperty("source", orgName(str(item, "org")));
                        p.addProperty("text", "办理事项：" + str(item, "NAME") + " - " + str(sub, "NAME"));
                        return p;
                    }
                }
            }
            return null;
        }
        List<JsonObject> links = objects(data.getAsJsonArray("pages"));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("sections").entrySet()) {
            for (JsonObject s : objects(e.getValue().getAsJsonArray())) {
                if (s.has("links")) {
                    links.addAll(objects(s.getAsJsonArray("links")));
                }
            }
        }
        links.addAll(objects(data.getAsJsonArray("bianmin")));
        for (JsonObject c : objects(data.getAsJsonArray("bmfwChannels"))) {
            links.addAll(objects(c.getAsJsonArray("links")));
        }
        for (JsonObject l : links) {
            if (path.equals(str(l, l.has("path") ? "path" : "url"))) {
                JsonObject p = l.deepCopy();
                if (!p.has("title")) {
                    p.addProperty("title", str(l, "chnname"));
                }
                p.remove("img");
                return p;
            }
        }
        return null;
    }

    private static Reply html(JsonObject p) {
        String title = escape(str(p, "title"));
        String text = p.has("text") ? str(p, "text") : str(p, "title") + "。（城市门户替身生成的示例正文。）";
        String img = str(p, "img").isEmpty() ? "" : "<p><img src=\"" + str(p, "img") + "\" width=\"100%\"></p>";
        String body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h3>" + title + "</h3><p>" + escape(str(p, "date") + " " + str(p, "source")).trim() + "</p>"
                + img + "<p>" + escape(text) + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A small one-colour image, its colour from the file name */
    private static Reply png(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 100];
        Arrays.fill(pixels, path.hashCode() & 0x7f7f7f);
        img.setRGB(0, 0, 160, 100, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---- content store ----

    private JsonObject channel(String path) {
        for (JsonObject ch : objects(data.getAsJsonArray("channels"))) {
            if (str(ch, "path").equals(path)) {
                return ch;
            }
        }
        return null;
    }

    /** A channel's articles as the list shows them (newest first) */
    private static List<JsonObject> articles(JsonObject ch) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : objects(ch.getAsJsonArray("articles"))) {
            JsonObject item = new JsonObject();
            item.addProperty("title", str(a, "title"));
            item.addProperty("date", str(a, "date"));
            item.addProperty("source", a.has("source") ? str(a, "source") : str(ch, "source"));
            item.addProperty("img", a.has("img") ? image("a" + str(a, "id")) : "");
            item.addProperty("url", CONTENT + "/content/" + str(a, "id") + ".html");
            item.addProperty("newsid", str(a, "id"));
            list.add(item);
        }
        return list;
    }

    /** dept's (all when dept is null) files under theme and its sub-folders */
    private List<JsonObject> documents(String dept, String theme) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject doc : objects(data.getAsJsonArray("documents"))) {
            String t = str(doc, "theme");
            if ((dept == null || dept.equals(str(doc, "dept"))) && (t.equals(theme) || t.startsWith(theme + "/"))) {
                list.add(doc);
            }
        }
        return list;
    }

    /** A file as the list shows it; keywords in the title marked red */
    private static JsonObject document(JsonObject doc, String keywords) {
        JsonObject item = new JsonObject();
        item.addProperty("title", mark(str(doc, "title"), keywords));
        item.addProperty("date", str(doc, "date"));
        item.addProperty("source", str(doc, "publisher"));
        item.addProperty("img", "");
        item.addProperty("url", CONTENT + "/content/" + str(doc, "id") + ".html");
        item.addProperty("newsid", str(doc, "no"));
        item.addProperty("pulisher", str(doc, "publisher"));
        return item;
    }

    /** Paths of themes and sub-folders, like jgzn/, zcwj/gfxwj/ */
    private List<String> themeKeys() {
        List<String> keys = new ArrayList<>();
        for (JsonObject theme : objects(data.getAsJsonArray("themes"))) {
            keys.add(str(theme, "key") + "/");
            if (theme.has("children")) {
                for (JsonObject c : objects(theme.getAsJsonArray("children"))) {
                    keys.add(str(theme, "key") + "/" + str(c, "key") + "/");
                }
            }
        }
        return keys;
    }

    private JsonObject department(String key) {
        for (JsonObject group : objects(data.getAsJsonArray("departments"))) {
            for (JsonObject dept : objects(group.getAsJsonArray("items"))) {
                if (str(dept, "key").equals(key)) {
                    return dept;
                }
            }
        }
        return null;
    }

    private String orgName(String code) {
        for (JsonObject org : objects(data.getAsJsonObject("services").getAsJsonArray("orgs"))) {
            if (str(org, "ORG_CODE").equals(code)) {
                return str(org, "ORG_NAME");
            }
        }
        return "";
    }

    // ---- helpers ----

    private static String image(String name) {
        return CONTENT + "/img/" + name + ".png";
    }

    private static String mark(String title, String keywords) {
        return keywords.isEmpty() ? title : title.replace(keywords, "<font color=red>" + keywords + "</font>");
    }

    /** Page pageNo (from 1, empty means 1); search results use whole pages, no empty object */
    private static JsonArray pageOf(List<JsonObject> items, String pageNo) {
        int page = pageNo == null || pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < items.size() && i < page * PAGE; i++) {
            list.add(items.get(i));
        }
        return list;
    }

    private static JsonArray withEmpty(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        list.add(new JsonObject());
        return list;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static Reply json(JsonElement answer) {
        return new Reply(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int code, String text) {
        return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
