// Stand-in for FML's ModFileScanData: what the loader found in a mod's classes, here the annotated types.
package net.neoforged.neoforgespi.language;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.Type;

public record ModFileScanData(List<Class<?>> classes) {
    /** The classes carrying that (run-time kept) annotation; the stand-in scans types only. */
    public Stream<AnnotationData> getAnnotatedBy(Class<? extends Annotation> annotation, ElementType elementType) {
        if (elementType != ElementType.TYPE)
            throw new UnsupportedOperationException("The stand-in scans types only");
        return classes.stream().filter(c -> c.isAnnotationPresent(annotation)).map(c -> new AnnotationData(Type.getType(annotation), elementType, Type.getType(c)));
    }

    /**
     * This stub has no member name or annotation values, which FML's AnnotationData carries.
     */
    public record AnnotationData(Type annotationType, ElementType targetType, Type clazz) {
    }
}
