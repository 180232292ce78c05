// Stand-in for the mixin weaver: the host's own methods call the mod's mixin handlers at the points they name.
package net.neoforged.fml.loading;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.neoforged.api.distmarker.Dist;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * No bytecode is changed. A host method that a mixin targets calls {@link #wrapOperation} around the call it makes,
 * or {@link #injectTail} before it returns, and the handlers listed in the mod's mixin config run there, on an
 * instance of their mixin class. Accessor interfaces are added to their targets by {@link StandInAgent}.
 */
public final class StandInMixins {
    private record Handler(Class<?> target, String[] methods, String at, String atTarget, Object mixin, Method method) {
        boolean matches(Object on, String name, String descriptor) {
            if (!target.isInstance(on))
                return false;
            for (String m : methods)
                if (m.equals(name) || m.equals(name + descriptor))
                    return true;
            return false;
        }
    }

    private static final List<Handler> WRAPS = new ArrayList<>(), INJECTS = new ArrayList<>();

    private StandInMixins() {}

    /** Reads a mixin config: the common mixins always, the client ones on the client. */
    public static void load(String config, Dist dist) {
        try (var in = new InputStreamReader(StandInMixins.class.getClassLoader().getResourceAsStream(config))) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            String pkg = json.get("package").getAsString();
            List<String> names = new ArrayList<>();
            for (String side : dist == Dist.CLIENT ? List.of("mixins", "client") : List.of("mixins", "server"))
                if (json.has(side))
                    for (JsonElement e : json.getAsJsonArray(side))
                        names.add(pkg + "." + e.getAsString());
            for (String name : names)
                register(Class.forName(name));
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load mixin config " + config, e);
        }
    }

    private static void register(Class<?> mixinClass) throws ReflectiveOperationException, java.io.IOException {
        if (mixinClass.isInterface())
            return;
        var ctor = mixinClass.getDeclaredConstructor();
        ctor.setAccessible(true);
        // Handlers run on this one separate instance per mixin class, so this inside a handler is
        // never the target object, while Mixin merges the handler into the target class itself.
        Object instance = ctor.newInstance();
        for (Class<?> target : targets(mixinClass))
            for (Method method : mixinClass.getDeclaredMethods()) {
                method.setAccessible(true);
                WrapOperation wrap = method.getAnnotation(WrapOperation.class);
                if (wrap != null)
                    for (At at : wrap.at())
                        WRAPS.add(new Handler(target, wrap.method(), at.value(), at.target(), instance, method));
                Inject inject = method.getAnnotation(Inject.class);
                if (inject != null)
                    for (At at : inject.at())
                        INJECTS.add(new Handler(target, inject.method(), at.value(), at.target(), instance, method));
            }
    }

    /** The classes named by @Mixin, which is kept only in the class file, so it is read with ASM. */
    private static List<Class<?>> targets(Class<?> mixinClass) throws java.io.IOException, ClassNotFoundException {
        List<String> names = new ArrayList<>();
        try (var in = mixinClass.getResourceAsStream(mixinClass.getSimpleName() + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals(Type.getDescriptor(Mixin.class)))
                        return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            // As in the agent, only @Mixin's value is read, not its targets
                            // strings.
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String n, Object value) {
                                    names.add(((Type) value).getClassName());
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        List<Class<?>> targets = new ArrayList<>();
        for (String name : names)
            targets.add(Class.forName(name));
        return targets;
    }

    /** Makes the call {@code original} through every handler that wraps this invoke in this method. */
    @SuppressWarnings("unchecked")
    public static <R> R wrapOperation(Object on, String method, String invokeTarget, Operation<R> original, Object... args) {
        Operation<R> op = original;
        for (Handler h : WRAPS)
            if (h.matches(on, method, "") && h.at().equals("INVOKE") && h.atTarget().equals(invokeTarget)) {
                Operation<R> inner = op;
                op = a -> (R) call(h, append(a, inner));
            }
        return op.call(args);
    }

    /** Runs the handlers injected at the tail of this method. */
    public static void injectTail(Object on, String method, String descriptor, Object... args) {
        for (Handler h : INJECTS)
            if (h.matches(on, method, descriptor) && h.at().equals("TAIL"))
                call(h, append(args, new CallbackInfo(method, false)));
    }

    /** Runs the handlers injected at the head of this method; a cancelled callback holds the value to return instead. */
    public static <R> CallbackInfoReturnable<R> injectHead(Object on, String method, String descriptor, Object... args) {
        // Always cancellable, whatever the @Inject's cancellable says; in Mixin, cancelling a
        // callback that was not declared cancellable throws.
        CallbackInfoReturnable<R> info = new CallbackInfoReturnable<>(method, true);
        for (Handler h : INJECTS)
            if (!info.isCancelled() && h.matches(on, method, descriptor) && h.at().equals("HEAD"))
                call(h, append(args, info));
        return info;
    }

    private static Object[] append(Object[] args, Object last) {
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = last;
        return all;
    }

    private static Object call(Handler h, Object[] args) {
        try {
            return h.method().invoke(h.mixin(), args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r)
                throw r;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
