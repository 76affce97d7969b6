package app.bluetooth;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mobile-signature (AST) SDK's ClassDescriptor: describes a notifier or wrapper
 * class for the SDK's native core, which calls back into its static methods. The description is
 * the class name in JNI form followed by the name and JNI signature of each public static method,
 * e.g. { "app/bluetooth/BtSdkBridge$Shutdown", "shutdown", "()V" }.
 */
public final class ClassDescriptor {

    private ClassDescriptor() {
    }

    public static Object[] describe(Class<?> describedClass) {
        List<Object> description = new ArrayList<>();
        description.add(describedClass.getName().replace('.', '/'));
        for (Method method : describedClass.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)) {
                StringBuilder signature = new StringBuilder("(");
                for (Class<?> parameter : method.getParameterTypes()) {
                    signature.append(jniType(parameter));
                }
                signature.append(')').append(jniType(method.getReturnType()));
                description.add(method.getName());
                description.add(signature.toString());
            }
        }
        return description.toArray();
    }

    private static String jniType(Class<?> type) {
        if (type.isArray()) {
            return type.getName().replace('.', '/');
        }
        if (type == void.class) return "V";
        if (type == boolean.class) return "Z";
        if (type == byte.class) return "B";
        if (type == char.class) return "C";
        if (type == short.class) return "S";
        if (type == int.class) return "I";
        if (type == long.class) return "J";
        if (type == float.class) return "F";
        if (type == double.class) return "D";
        return "L" + type.getName().replace('.', '/') + ";";
    }
}
