package app.bluetooth;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the mobile-signature (AST) SDK's ConfigAccessor: typed access to the configuration
 * the app answers through AstSdkListener.getAppConfigParameter. A value of another type than the
 * one asked for is refused with an SdkException (INVALID_PARAMETER_TYPE), which
 * SdkEventDispatcher's configuration query turns into "parameter refused".
 */
public class ConfigAccessor {

    private final AstSdkListener listener;

    public ConfigAccessor(AstSdkListener listener) {
        this.listener = listener;
    }

    /**
     * The app's value for the parameter, or null when the app has none.
     */
    public <T> T getValue(Class<T> type, AstConfigParameter parameter) throws SdkException {
        Object value = listener.getAppConfigParameter(parameter);
        if (value != null && !type.isInstance(value)) {
            throw new SdkException(ModuleId.ROUTER, SdkErrorCode.INVALID_PARAMETER_TYPE.getCode());
        }
        return type.cast(value);
    }

    /**
     * The app's list value for the parameter, each entry as text; empty when the app has none.
     */
    public List<String> getValues(AstConfigParameter parameter) throws SdkException {
        Object value = listener.getAppConfigParameter(parameter);
        List<String> values = new ArrayList<>();
        if (value == null) {
            return values;
        }
        if (!(value instanceof Collection)) {
            throw new SdkException(ModuleId.ROUTER, SdkErrorCode.INVALID_PARAMETER_TYPE.getCode());
        }
        for (Object entry : (Collection<?>) value) {
            values.add(String.valueOf(entry));
        }
        return values;
    }
}
