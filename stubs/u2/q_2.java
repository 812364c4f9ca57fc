// Stand-in for libGDX's Json under its obfuscated name.
package u2;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class q_2 extends Json {
    public void v(String typeName) {
        setTypeName(typeName);
    }

    public void w(boolean usePrototypes) {
        setUsePrototypes(usePrototypes);
    }

    public void s(boolean ignoreUnknownFields) {
        setIgnoreUnknownFields(ignoreUnknownFields);
    }

    public void t(JsonWriter.OutputType outputType) {
        setOutputType(outputType);
    }

    public void a(String tag, Class<?> type) {
        addClassTag(tag, type);
    }

    public <T> T e(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public String z(Object object, Class<?> knownType) {
        return toJson(object, knownType);
    }
}
