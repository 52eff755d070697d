/*
 * Holds one installed package's name, key and application flags.
 */
package unnamed;

public class LocalAppInfo {
        public String packageKey = "";
        public String packageName;
        public int flags = 0;
}
