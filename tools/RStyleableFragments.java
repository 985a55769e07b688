import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Joins the hand-kept fragments of generated R classes (src/main/java/&#42;&#42;/R$styleable*.java) to the R
 * classes that aapt wrote: the int[] fields of each fragment become fields of R.styleable of the fragment's
 * package, with the values the fragment holds. In the app package a field replaces the array of the same name
 * that aapt made only when that array is empty (a declare-styleable without attrs); an array that aapt filled
 * wins, and the fragment's field is reported and left out. In another package the fields are declared in its
 * R.styleable (which extends the app package's), and hide inherited fields of the same name.
 * usage: java RStyleableFragments.java <R.java dir> <app package> <source dir>
 */
public class RStyleableFragments {

    public static void main(String[] args) throws Exception {
        Path gen = Paths.get(args[0]);
        String appPkg = args[1];
        Path src = Paths.get(args[2]);
        List<Path> fragments;
        try (Stream<Path> walk = Files.walk(src)) {
            fragments = walk.filter(p -> p.getFileName().toString().matches("R\\$styleable(\\.[0-9]+)?\\.java"))
                    .sorted().collect(Collectors.toList());
        }
        Map<String, Map<String, int[]>> byPackage = new LinkedHashMap<>();
        Path tmp = Files.createTempDirectory("rfragments");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        int n = 0;
        for (Path fragment : fragments) {
            String text = Files.readString(fragment);
            Matcher pkg = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)\\s*;").matcher(text);
            if (!pkg.find()) continue;
            String p = pkg.group(1);
            // each file alone: R$styleable.N.java declares the same class as R$styleable.java
            Path dir = tmp.resolve("s" + (++n));
            Path copy = dir.resolve("src/R$styleable.java");
            Files.createDirectories(copy.getParent());
            Files.writeString(copy, text);
            Path out = Files.createDirectories(dir.resolve("out"));
            if (javac.run(null, null, null, "-nowarn", "-d", out.toString(), copy.toString()) != 0) {
                throw new IllegalStateException("fragment does not compile: " + fragment);
            }
            try (URLClassLoader loader = new URLClassLoader(new URL[]{out.toUri().toURL()}, null)) {
                Class<?> c = Class.forName(p + ".R$styleable", true, loader);
                Map<String, int[]> fields = byPackage.computeIfAbsent(p, k -> new LinkedHashMap<>());
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() != int[].class || !Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    int[] value = (int[]) f.get(null);
                    int[] before = fields.put(f.getName(), value);
                    if (before != null && !Arrays.equals(before, value)) {
                        throw new IllegalStateException(p + ".R.styleable." + f.getName() + " has two values: " + fragment);
                    }
                }
            }
        }
        for (Map.Entry<String, Map<String, int[]>> e : byPackage.entrySet()) {
            Path r = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            if (e.getKey().equals(appPkg)) {
                intoAppR(r, e.getValue());
            } else {
                intoOtherR(r, e.getKey(), appPkg, e.getValue());
            }
        }
    }

    static String declaration(String name, int[] value) {
        return "        public static final int[] " + name + " = {"
                + Arrays.stream(value).mapToObj(v -> String.format("0x%08x", v)).collect(Collectors.joining(", ")) + "};\n";
    }

    static void intoAppR(Path r, Map<String, int[]> fields) throws IOException {
        String text = Files.readString(r);
        int start = text.indexOf("public static class styleable {");
        if (start < 0) throw new IllegalStateException("no styleable class in " + r);
        int bodyStart = text.indexOf('{', start) + 1;
        StringBuilder added = new StringBuilder("\n");
        for (Map.Entry<String, int[]> f : fields.entrySet()) {
            Matcher m = Pattern.compile("\\n\\s*public static final int\\[\\] " + Pattern.quote(f.getKey()) + " = \\{([^}]*)\\};")
                    .matcher(text);
            if (m.find(bodyStart)) {
                if (!m.group(1).isBlank()) {
                    System.err.println("R fragments: aapt's styleable " + f.getKey() + " is not empty; the fragment's is left out");
                    continue;
                }
                text = text.substring(0, m.start()) + text.substring(m.end());
            }
            added.append(declaration(f.getKey(), f.getValue()));
        }
        text = text.substring(0, bodyStart) + added + text.substring(bodyStart);
        Files.writeString(r, text);
    }

    static void intoOtherR(Path r, String pkg, String appPkg, Map<String, int[]> fields) throws IOException {
        StringBuilder body = new StringBuilder("{\n");
        for (Map.Entry<String, int[]> f : fields.entrySet()) body.append(declaration(f.getKey(), f.getValue()));
        body.append("  }");
        String styleable = "public static class styleable extends " + appPkg + ".R.styleable ";
        String text = Files.exists(r) ? Files.readString(r)
                : "package " + pkg + ";\npublic final class R {\n  " + styleable + "{}\n}\n";
        Matcher m = Pattern.compile(Pattern.quote(styleable)
                + "\\{(?:\\n(?: {8}public static final int\\[\\] [\\w$]+ = \\{[^}]*\\};\\n)*  )?\\}").matcher(text);
        if (!m.find()) throw new IllegalStateException("no styleable class in " + r);
        Files.createDirectories(r.getParent());
        Files.writeString(r, text.substring(0, m.start()) + styleable + body + text.substring(m.end()), StandardCharsets.UTF_8);
    }
}
