/*
 * Looks up one resource by reflection in the app's R and in the support library's R, using the
 * first argument as the nested type and the second as the field. Each value prints as eight-digit
 * hex, with array elements separated by spaces.
 */
import java.lang.reflect.Field;

/** Prints a resource's id from the app's R and from the support library's R. */
public class ResourceId {
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java -cp target/classes examples/ResourceId.java <type> <name>");
            System.exit(2);
        }
        for (String r : new String[] {"au.com.obdezo.transport.swift.R", "android.support.v4.R"}) {
            // A missing type or field throws out of main, so later classes are not tried.
            Field field = Class.forName(r + "$" + args[0]).getField(args[1]);
            Object value = field.get(null);
            StringBuilder text = new StringBuilder();
            if (value instanceof int[]) {
                for (int id : (int[]) value) {
                    text.append(text.length() == 0 ? "" : " ").append(String.format("0x%08x", id));
                }
            } else {
                text.append(String.format("0x%08x", value));
            }
            System.out.println(r + ": " + text);
        }
    }
}
