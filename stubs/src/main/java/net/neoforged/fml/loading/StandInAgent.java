// Stand-in for the mixin weaver's class transformer: adds the mods' accessor interfaces to their targets as they load.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * A cast to an accessor interface only works on a class that implements it, so, unlike the injectors that
 * {@link StandInMixins} calls, accessors must be in the target's bytecode before it loads. Started with
 * {@code -javaagent} on the stand-in jar, this reads the mixin configs of every mods.toml on the class path and,
 * when a target class loads, makes it implement each accessor interface with a getter per {@code @Accessor("field")}.
 */
public final class StandInAgent {
    private record Getter(String iface, String name, String descriptor, String field) {
    }

    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";

    private StandInAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        Map<String, List<Getter>> byTarget = new HashMap<>();
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (URL toml : java.util.Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Matcher configs = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(read(toml.openStream()));
            while (configs.find()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream(configs.group(1)))).getAsJsonObject();
                String pkg = json.get("package").getAsString();
                // Both sides: a client target never loads on a server, so its accessor is never applied there.
                for (String side : List.of("mixins", "client", "server"))
                    if (json.has(side))
                        for (JsonElement e : json.getAsJsonArray(side))
                            scan((pkg + "." + e.getAsString()).replace('.', '/'), loader, byTarget);
            }
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader l, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                List<Getter> getters = byTarget.get(name);
                return getters == null || redefined != null ? null : weave(bytes, getters);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Collects the getters of a mixin interface, per target; mixin classes are left to {@link StandInMixins}. */
    private static void scan(String mixin, ClassLoader loader, Map<String, List<Getter>> byTarget) throws IOException {
        List<String> targets = new ArrayList<>();
        List<Getter> getters = new ArrayList<>();
        try (InputStream in = loader.getResourceAsStream(mixin + ".class")) {
            ClassReader reader = new ClassReader(in);
            if ((reader.getAccess() & Opcodes.ACC_INTERFACE) == 0)
                return;
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    return !descriptor.equals(MIXIN) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            // Only the class literals in @Mixin's value are read, so mixins that
                            // name their targets as strings through targets are never seen here,
                            // though Mixin applies them.
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String n, Object value) {
                                    targets.add(((Type) value).getInternalName());
                                }
                            };
                        }
                    };
                }

                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                    return new MethodVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                            return !annotation.equals(ACCESSOR) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String key, Object value) {
                                    // Only accessors with an explicit field name are collected,
                                    // and each is woven as a getter; Mixin itself also infers the
                                    // field from the method name and can generate setters.
                                    if (key.equals("value"))
                                        getters.add(new Getter(mixin, name, descriptor, (String) value));
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        for (String target : targets)
            byTarget.computeIfAbsent(target, t -> new ArrayList<>()).addAll(getters);
    }

    /** The target with the accessor interfaces added, each getter returning its field. */
    private static byte[] weave(byte[] bytes, List<Getter> getters) {
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            private String owner;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                owner = name;
                List<String> all = new ArrayList<>(List.of(interfaces));
                getters.stream().map(Getter::iface).distinct().forEach(all::add);
                super.visit(version, access, name, signature, superName, all.toArray(String[]::new));
            }

            @Override
            public void visitEnd() {
                for (Getter g : getters) {
                    Type type = Type.getReturnType(g.descriptor());
                    MethodVisitor mv = super.visitMethod(Opcodes.ACC_PUBLIC, g.name(), g.descriptor(), null, null);
                    mv.visitCode();
                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                    mv.visitFieldInsn(Opcodes.GETFIELD, owner, g.field(), type.getDescriptor());
                    mv.visitInsn(type.getOpcode(Opcodes.IRETURN));
                    mv.visitMaxs(0, 0);
                    mv.visitEnd();
                }
                super.visitEnd();
            }
        }, 0);
        return writer.toByteArray();
    }
}
