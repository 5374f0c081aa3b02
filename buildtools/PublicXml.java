/*
 * Makes aapt reuse R.java's numbers for the resources that res defines. main reads R.java into a
 * sorted map from "type/name" to number. It then collects the "type/name" of each defined
 * resource, taken from file names or, in values folders, through readValues. It writes r_ids.xml,
 * which declares each R.java id and adds it to the defined set, and then public.xml with one entry
 * for each defined resource that R.java numbers. Names that R.java lacks are reported in one
 * exception once both files exist.
 */
import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step: pins every resource that res/ defines to its number in the project's R.java.
 * Usage: java PublicXml.java R.java resDir. Writes resDir/values/public.xml and declares every
 * id of R.java in resDir/values/r_ids.xml, so that aapt packages with R.java's numbers.
 */
public class PublicXml {
    public static void main(String[] args) throws Exception {
        Map<String, Integer> ids = new TreeMap<>();
        // Holds the name of the last nested class seen, so each constant is keyed by the class it
        // sits in, e.g. "string/app_name".
        String type = null;
        Pattern cls = Pattern.compile("static final class (\\w+)");
        Pattern num = Pattern.compile("static final int (\\w+) = (-?\\d+);");
        for (String line : Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.UTF_8)) {
            Matcher c = cls.matcher(line);
            if (c.find()) type = c.group(1);
            Matcher n = num.matcher(line);
            // Styleable ints are indexes into attribute arrays, not resource numbers, so they are
            // left out; a repeated key keeps the last value.
            if (n.find() && !"styleable".equals(type)) ids.put(type + "/" + n.group(1), Integer.parseInt(n.group(2)));
        }
        File res = new File(args[1]);
        Set<String> defined = new TreeSet<>();
        // Every entry of res must be a directory: listFiles returns null for a plain file, and the
        // inner loop then throws NullPointerException.
        for (File dir : res.listFiles()) {
            // "drawable-hdpi" becomes "drawable", so all configurations of one resource fold into
            // one key.
            String kind = dir.getName().split("-")[0];
            for (File f : dir.listFiles()) {
                if (kind.equals("values")) {
                    readValues(f, defined);
                } else {
                    // mipmap is keyed as drawable, and the extension is cut along with any ".9"
                    // before it: "icon.9.png" in mipmap-xhdpi gives "drawable/icon".
                    defined.add((kind.equals("mipmap") ? "drawable" : kind) + "/" + f.getName().replaceAll("(\\.9)?\\.[a-z]+$", ""));
                }
            }
        }
        new File(res, "values").mkdirs();
        try (PrintWriter out = new PrintWriter(new File(res, "values/r_ids.xml"), "UTF-8")) {
            out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
            for (String key : ids.keySet()) {
                if (key.startsWith("id/")) {
                    out.println("    <item type=\"id\" name=\"" + key.substring(3) + "\"/>");
                    // Adding ids here gives a public entry to ids that R.java names but that no
                    // scanned values file declares, such as ids made with @+id in layouts.
                    defined.add(key);
                }
            }
            out.println("</resources>");
        }
        StringBuilder missing = new StringBuilder();
        try (PrintWriter out = new PrintWriter(new File(res, "values/public.xml"), "UTF-8")) {
            out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
            for (String key : defined) {
                String[] tn = key.split("/");
                // R.java turns dots into underscores, so style "Theme.App" is looked up as
                // "style/Theme_App" while public.xml keeps the dotted name.
                Integer id = ids.get(tn[0] + "/" + tn[1].replace('.', '_'));
                if (id == null) {
                    missing.append(' ').append(key);
                } else {
                    out.println("    <public type=\"" + tn[0] + "\" name=\"" + tn[1] + "\" id=\"0x" + Integer.toHexString(id) + "\"/>");
                }
            }
            out.println("</resources>");
        }
        if (missing.length() > 0) {
            throw new IllegalStateException("resources that R.java does not name:" + missing);
        }
    }

    /**
     * Adds "type/name" for each top-level element of one values file; files not ending in .xml are
     * skipped.
     */
    private static void readValues(File f, Set<String> defined) throws Exception {
        if (!f.getName().endsWith(".xml")) return;
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement().getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
            Element e = (Element) list.item(i);
            String tag = e.getTagName();
            // Attrs are found at any depth inside the styleable; those named with "android:"
            // belong to the platform and are not added.
            if (tag.equals("declare-styleable")) {
                NodeList attrs = e.getElementsByTagName("attr");
                for (int j = 0; j < attrs.getLength(); j++) {
                    String name = ((Element) attrs.item(j)).getAttribute("name");
                    if (!name.startsWith("android:")) defined.add("attr/" + name);
                }
                continue;
            }
            // <item type="dimen" name="gap"/> is keyed as "dimen/gap".
            if (tag.equals("item")) tag = e.getAttribute("type");
            if (tag.endsWith("-array")) tag = "array";
            defined.add(tag + "/" + e.getAttribute("name"));
        }
    }
}
