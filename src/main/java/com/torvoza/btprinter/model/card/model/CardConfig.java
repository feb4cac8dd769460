/*
 * Holds a card template's title, size, colour string, background, lock flag, display scale and its
 * ordered list of element configs, and converts all of it to and from JSON. toJson writes
 * pretty-printed JSON with a default Gson setup, while fromJsonPath reads a file and parses it
 * with three registered adapters. These adapters turn a JSON null string into an empty string and
 * a JSON null list into an empty list, and they build each element object as the subclass chosen
 * by its type field. The two static longsize methods read an integer through BaseConfig and fall
 * back to Constants.DEFAULT_MIN_LONG.
 */
package com.torvoza.btprinter.model.card.model;

import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.view.CardView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CardConfig {
    public String title = "青禾卡片模板";
    public int w = 260;
    public int h = 180;
    public String c = "FFFFFFFF";
    public boolean lock = false;
    public String bg = "";
    public float scale = 1f;//实际大小展示时候的倍数的大小
    /**
     * Elements keep their list order, and CardElementConfig.position records each one's index in
     * it.
     */
    public List<CardElementConfig> elementModels = new ArrayList<>();

    /**
     * Being transient, Gson neither writes nor reads this link back to the on-screen view, so a
     * freshly parsed config has it null.
     */
    public transient WeakReference<CardView> cardWeakReference;

    /**
     * Builds a new Gson on each call. Transient fields are skipped, and elements are written with
     * their runtime subclass fields.
     */
    public String toJson() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    /**
     * A missing file or any read failure yields a default CardConfig rather than null, so callers
     * always get an object to edit.
     */
    public static CardConfig fromJsonPath(String json_config_path)
    {
        File file = new File(json_config_path);
        if (!file.exists())
        {
            return new CardConfig();
        }
        String result = "";
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file))))
        {
            String s = "";
            StringBuilder sb = new StringBuilder();
            // readLine drops the line breaks, so the lines are joined with no separator. JSON
            // whitespace between tokens is not needed, so this still parses.
            while ((s = br.readLine()) != null)
            {
                sb.append(s);
            }
            result = sb.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new CardConfig();
        }
        // The adapters are registered only here for reading; toJson does not use them.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(String.class, new StringAdapter())
                .registerTypeAdapter(List.class,new ListAdapter<CardElementConfig>())
                .registerTypeAdapter(CardElementConfig.class, new CardElementConfigTypeAdapter())
                .create();
        return gson.fromJson(result, CardConfig.class);
    }

    /**
     * True only when the stored integer under this key is positive. Zero or a negative value means
     * no custom limit.
     */
    public static boolean isMinLongsizeLimit() {
        return BaseConfig.getSpInt("card_mih_longsize") > 0;
    }

    /**
     * For example, a stored 0 returns 153, the default, while a stored 200 returns 200.
     */
    public static int getMinLongsizeLimit() {
        int value = BaseConfig.getSpInt("card_mih_longsize");
        if (value <= 0) {
            return Constants.DEFAULT_MIN_LONG;
        }
        return value;
    }

    static class StringAdapter extends TypeAdapter<String> {

        @Override
        public void write(JsonWriter jsonWriter, String s) throws IOException {
            jsonWriter.value(s);
        }

        @Override
        public String read(JsonReader jsonReader) throws IOException {
            // A JSON null is consumed and mapped to "", so String fields read through this adapter
            // are never null.
            if(jsonReader.peek()== JsonToken.NULL) {
                jsonReader.nextNull();
                return "";
            }
            return jsonReader.nextString();
        }
    }
    static class ListAdapter<T> extends TypeAdapter<List<T>> {
        @Override
        public void write(JsonWriter jsonWriter, List<T> ts) throws IOException {
            Gson gson = new Gson();
            gson.toJson(ts,List.class,jsonWriter);
        }

        @Override
        public List<T> read(JsonReader jsonReader) throws IOException {
            // A JSON null becomes a new empty ArrayList instead of a null field.
            if(jsonReader.peek()== JsonToken.NULL) {
                jsonReader.nextNull();
                return new ArrayList<>();
            }
            Gson gson = new Gson();
            return gson.fromJson(jsonReader,List.class);
        }
    }

    /**
     * Picks the concrete element class from the integer "type" property. If the property is
     * absent, it is treated as 0, the base type.
     */
    static class CardElementConfigTypeAdapter implements JsonDeserializer<CardElementConfig>, JsonSerializer<CardElementConfig> {

        @Override
        public CardElementConfig deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            int elementType = 0;
            if (jsonObject.has("type")) {
                elementType = jsonObject.get("type").getAsInt();
            }
            switch (elementType) {
                case Constants.CARD_TYPE_BASE:
                    // A fresh Gson is used here because deserializing CardElementConfig through
                    // the context would re-enter this same adapter and recurse without end. As a
                    // result, the null-to-empty String rule does not apply to base elements.
                    return new Gson().fromJson(jsonElement, CardElementConfig.class);
                case Constants.CARD_TYPE_TEXT:
                    // Deserializing through the context is safe for the subclasses, because no
                    // adapter is registered for them. They are therefore built field by field,
                    // with the registered String adapter applied.
                    return context.deserialize(jsonElement, CardTextConfig.class);
                case Constants.CARD_TYPE_IMAGE:
                    return context.deserialize(jsonElement, CardImageConfig.class);
                default:
                    return new Gson().fromJson(jsonElement, CardElementConfig.class);
            }
        }

        @Override
        public JsonElement serialize(CardElementConfig cardElementConfig, Type type, JsonSerializationContext context) {
            // Serializing with the runtime class keeps the fields of a text or image subclass,
            // which the declared base type alone would drop.
            return context.serialize(cardElementConfig, cardElementConfig.getClass());
        }
    }
}
