/*
 * Adds lenient Gson adapters that widen which JSON tokens a field type accepts when reading, while
 * every write goes straight to the adapter Gson would otherwise use. create picks an adapter from
 * the raw type: String, boolean, the six number types, and any non-java class or any Collection or
 * Map, each wrapping Gson's delegate. Each wrapper peeks at the next token, converts or skips the
 * tokens it handles itself, and hands the rest to the delegate. isNumber is the shared test for
 * numeric text in the boolean and number readers.
 */
package adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Reads the portal's loosely typed JSON: numbers and flags may come as text ("12", "1", ""),
 * text may come as a number, and an empty value may stand where an object or list is expected.
 * <ul>
 * <li>numbers accept a number, numeric text or a boolean; empty or other text gives 0;</li>
 * <li>booleans accept true/false, "1"/"0", "true"/"false" or a number (non-zero is true);</li>
 * <li>text accepts a number or a boolean as its text;</li>
 * <li>an object or list field given text, a number or a boolean is left null.</li>
 * </ul>
 * Writing is unchanged.
 */
public class GsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        // getDelegateAdapter skips this factory, so a wrapper can pass a token to the adapter Gson
        // would have used without calling back into itself.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        // String, boolean and the number types are matched first because the exclusion below drops
        // every primitive and every java.* class.
        if (raw == String.class) {
            return (TypeAdapter<T>) new StringAdapter((TypeAdapter<String>) delegate);
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return (TypeAdapter<T>) new BooleanAdapter((TypeAdapter<Boolean>) delegate, raw == boolean.class);
        }
        if (isPlainNumber(raw)) {
            return new NumberAdapter<>(delegate, raw);
        }
        boolean container = Collection.class.isAssignableFrom(raw) || Map.class.isAssignableFrom(raw);
        // Returning null leaves the type to Gson's other factories: char, enums, arrays,
        // JsonElement types and JDK classes such as java.math.BigDecimal. A Collection or Map is
        // kept even though its name starts with java.
        if (raw.isPrimitive() || raw.isEnum() || raw.isArray() || (!container && raw.getName().startsWith("java."))
                || JsonElement.class.isAssignableFrom(raw)) {
            return null;
        }
        // Any other class, and every Collection or Map, only gets the guard against text, number
        // or boolean tokens.
        return new StructureAdapter<>(delegate);
    }

    private static final class StringAdapter extends TypeAdapter<String> {
        private final TypeAdapter<String> delegate;

        StringAdapter(TypeAdapter<String> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Numbers come back as their text from nextString, so 12 reads as "12".
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BOOLEAN) {
                return String.valueOf(in.nextBoolean());
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                // An object or array is read whole and kept as its compact JSON text, so {"a": 1}
                // becomes {"a":1}.
                return JsonParser.parseReader(in).toString();
            }
            return in.nextString();
        }
    }

    private static final class BooleanAdapter extends TypeAdapter<Boolean> {
        private final TypeAdapter<Boolean> delegate;
        private final boolean primitive;

        BooleanAdapter(TypeAdapter<Boolean> delegate, boolean primitive) {
            this.delegate = delegate;
            this.primitive = primitive;
        }

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            // Any non-zero number is true: 2 and -0.5 give true, and 0 and 0.0 give false.
            switch (token) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NUMBER:
                    return in.nextDouble() != 0;
                case STRING:
                    // Text is trimmed first, so "TRUE" and " 1 " are true, while "0", "false",
                    // "yes" and "" are false.
                    String text = in.nextString().trim();
                    return "true".equalsIgnoreCase(text) || (isNumber(text) && Double.parseDouble(text) != 0);
                case NULL:
                    in.nextNull();
                    // Gives null for Boolean fields but false for boolean ones, because a
                    // primitive field can't hold null.
                    return primitive ? Boolean.FALSE : null;
                default:
                    // An object or array is skipped whole, so the reader is left on the next
                    // value.
                    in.skipValue();
                    return primitive ? Boolean.FALSE : null;
            }
        }
    }

    private static final class NumberAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final Class<?> raw;

        NumberAdapter(TypeAdapter<T> delegate, Class<?> raw) {
            this.delegate = delegate;
            this.raw = raw;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            // Real numbers go to Gson's own number adapter unchanged.
            if (token == JsonToken.NUMBER) {
                return delegate.read(in);
            }
            String text;
            if (token == JsonToken.STRING) {
                text = in.nextString().trim();
            } else if (token == JsonToken.BOOLEAN) {
                // A boolean becomes 1 or 0 before conversion.
                text = in.nextBoolean() ? "1" : "0";
            } else {
                if (token == JsonToken.NULL) {
                    in.nextNull();
                } else {
                    in.skipValue();
                }
                // A primitive field gets 0 of its own type, and a boxed one stays null.
                return raw.isPrimitive() ? (T) convert("0") : null;
            }
            // Text that isn't numeric becomes 0. For an int field, "12" gives 12, " 3.7 " gives 3,
            // and "" or "abc" give 0.
            return (T) convert(isNumber(text) ? text : "0");
        }

        /**
         * Parses through double, then narrows with Java casts. These truncate toward zero and
         * saturate for int and long, so "12345678901" read into an int gives 2147483647. Short and
         * byte go through int and wrap, so "300" read into a byte gives 44.
         */
        private Object convert(String text) {
            double value = Double.parseDouble(text);
            if (raw == int.class || raw == Integer.class) {
                return (int) value;
            }
            if (raw == long.class || raw == Long.class) {
                // Whole-number text is parsed as a long directly, so values above 2^53 such as
                // "9007199254740993" keep their last digit instead of rounding through double.
                return text.matches("-?\\d+") ? Long.parseLong(text) : (long) value;
            }
            if (raw == float.class || raw == Float.class) {
                return (float) value;
            }
            if (raw == short.class || raw == Short.class) {
                return (short) value;
            }
            if (raw == byte.class || raw == Byte.class) {
                return (byte) value;
            }
            // double and Double fall through to here.
            return value;
        }
    }

    private static final class StructureAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;

        StructureAdapter(TypeAdapter<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            // A text, number or boolean where an object or list is expected is skipped and read as
            // null, so "" or 0 in that place doesn't throw. Null, objects and arrays go to the
            // delegate.
            if (token == JsonToken.STRING || token == JsonToken.NUMBER || token == JsonToken.BOOLEAN) {
                in.skipValue();
                return null;
            }
            return delegate.read(in);
        }
    }

    private static boolean isPlainNumber(Class<?> raw) {
        return raw == int.class || raw == Integer.class || raw == long.class || raw == Long.class
                || raw == double.class || raw == Double.class || raw == float.class || raw == Float.class
                || raw == short.class || raw == Short.class || raw == byte.class || raw == Byte.class;
    }

    private static boolean isNumber(String text) {
        // Null and empty text are not numeric, so the callers map them to 0 or false.
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            // Anything Double.parseDouble accepts counts, including exponents such as "1e3".
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
