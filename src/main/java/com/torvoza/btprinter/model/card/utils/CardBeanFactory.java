/*
 * Creates element views by reflection through a constructor that takes a Context, and deep-copies
 * element configs with a Gson round trip.
 */
package com.torvoza.btprinter.model.card.utils;

import android.content.Context;

import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.model.card.view.CardElementView;
import com.google.gson.Gson;

import java.lang.reflect.Constructor;

public class CardBeanFactory
{

    /**
     * The class must declare a constructor that takes only a Context. Any failure, such as a
     * missing constructor or an exception from the constructor, is rethrown as
     * IllegalArgumentException.
     */
    public static  <T extends CardElementView> T createBlankCardElementView(Context context, Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(Context.class);
            return constructor.newInstance(context);
        }catch (Exception e){
            throw  new IllegalArgumentException("createNewCardView创建Card View失败 ==> "+ clazz.getName(),e);
        }
    }

    /**
     * A null input returns null. The copy uses the runtime class, so subclass fields survive, but
     * transient fields such as view references are not copied.
     */
    public static <T extends CardElementConfig> T copyConfig(T config) {
        if (config == null) {
            return null;
        } else {
            Gson gson = new Gson();
            String result = gson.toJson(config);
            config = (T) gson.fromJson(result, config.getClass());
            return config;
        }
    }

}
