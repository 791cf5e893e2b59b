import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step (run by the POM between two aapt passes): writes a public.xml that gives each resource
 * of the given R.java the id that R.java holds, for the resources that the resource table holds
 * (aapt rejects a public entry without a definition).
 * Debian's aapt (1) stops when type 0x01 is anything but attr, and R.java has anim there: no code
 * reads R.anim, so anims keep no id of R.java and, like every type that R.java pins nothing of,
 * get a type number of their own that leaves 0x01 empty.
 * Arguments: the given R.java, aapt's R.txt of the first pass, the public.xml to write.
 */
public class PublicXml {
    public static void main(String[] args) throws IOException {
        Map<String, String> firstOfType = new LinkedHashMap<>();
        Set<String> defined = new TreeSet<>();
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            String[] f = line.split(" ");
            if (f[0].equals("int") && !f[1].equals("styleable")) {
                defined.add(f[1] + " " + f[2]);
                firstOfType.putIfAbsent(f[1], f[2]);
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Map<String, Integer> typeSlot = new LinkedHashMap<>();
        Map<String, Set<Integer>> usedEntries = new LinkedHashMap<>();
        Set<String> pinned = new TreeSet<>();
        String type = null;
        Pattern typeLine = Pattern.compile("class (\\w+) \\{");
        Pattern entry = Pattern.compile("public static int (\\w+) = (\\d+);");
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            Matcher t = typeLine.matcher(line);
            if (t.find()) {
                type = t.group(1);
            }
            Matcher e = entry.matcher(line);
            if (!e.find() || type.equals("styleable")) {
                continue;
            }
            long id = Long.parseLong(e.group(2));
            typeSlot.putIfAbsent(type, (int) (id >> 16) & 0xff);
            usedEntries.computeIfAbsent(type, k -> new TreeSet<>()).add((int) (id & 0xffff));
            if (!type.equals("anim") && defined.contains(type + " " + e.group(1))) {
                pinned.add(type);
                // style names are dotted in the resources (AppTheme.NoActionBar), underscored in R
                String name = type.equals("style") ? e.group(1).replace('_', '.') : e.group(1);
                xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                if (type.equals("id")) {
                    // an id that only a layout's @+id makes counts as undefined for public
                    xml.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", name));
                }
            }
        }
        typeSlot.remove("anim");
        int free = 0x02;
        for (Map.Entry<String, String> first : firstOfType.entrySet()) {
            String t = first.getKey();
            if (pinned.contains(t)) {
                continue;
            }
            Integer slot = typeSlot.get(t);
            if (slot == null) {
                while (typeSlot.containsValue(free)) {
                    free++;
                }
                slot = free;
                typeSlot.put(t, slot);
            }
            int index = 0;
            while (usedEntries.getOrDefault(t, Set.of()).contains(index)) {
                index++;
            }
            String name = t.equals("style") ? first.getValue().replace('_', '.') : first.getValue();
            xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x%04x\"/>%n", t, name, slot, index));
        }
        Files.createDirectories(Path.of(args[2]).getParent());
        Files.writeString(Path.of(args[2]), xml.append("</resources>\n").toString());
    }
}
