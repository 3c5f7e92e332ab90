import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Build-time tool for ARouter under Maven.
 * jetify IN OUT [IN OUT ...]: rewrites support-library references to AndroidX (what Gradle's Jetifier does).
 * jetify-aars AAR_DIR NAME_PREFIX...: the same, in place, for the classes.jar of each unzipped AAR whose folder
 * name starts with a prefix (AARs still built on the support library).
 * register CLASSES_DIR: adds register("...") calls for the generated ARouter$$Root/Providers/Interceptors
 * classes to LogisticsCenter.loadRouterMap(), as the arouter-register Gradle plugin does, so init() needs no dex scan.
 */
public class ArouterBuild {
    public static void main(String[] a) throws Exception {
        if (a[0].equals("jetify")) {
            Set<FileMapping> files = new HashSet<>();
            for (int i = 1; i + 1 < a.length; i += 2) files.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
            Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, false, false, false, null);
            p.transform2(files, true, false);
        } else if (a[0].equals("jetify-aars")) {
            Set<FileMapping> files = new HashSet<>();
            List<File[]> moves = new java.util.ArrayList<>();
            for (File dir : new File(a[1]).listFiles()) {
                for (int i = 2; i < a.length; i++) {
                    File jar = new File(dir, "classes.jar");
                    if (dir.getName().startsWith(a[i]) && jar.isFile()) {
                        File out = new File(dir, "classes-jetified.jar");
                        files.add(new FileMapping(jar, out));
                        moves.add(new File[] {out, jar});
                        break;
                    }
                }
            }
            Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, false, false, false, null);
            p.transform2(files, true, false);
            for (File[] m : moves) Files.move(m[0].toPath(), m[1].toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } else if (a[0].equals("register")) {
            register(Path.of(a[1]));
        }
    }

    private static void register(Path classes) throws Exception {
        Path routes = classes.resolve("com/alibaba/android/arouter/routes");
        List<String> names;
        try (Stream<Path> s = Files.list(routes)) {
            names = s.map(p -> p.getFileName().toString())
                    .filter(n -> n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class"))
                    .map(n -> "com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6))
                    .sorted().collect(Collectors.toList());
        }
        Path center = classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class");
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        if (opcode == Opcodes.RETURN) {
                            for (String n : names) {
                                super.visitLdcInsn(n);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC,
                                        "com/alibaba/android/arouter/core/LogisticsCenter", "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int stack, int locals) {
                        super.visitMaxs(Math.max(stack, 1), locals);
                    }
                };
            }
        }, 0);
        Files.write(center, writer.toByteArray());
        System.out.println("ARouter: registered " + names);
    }
}
