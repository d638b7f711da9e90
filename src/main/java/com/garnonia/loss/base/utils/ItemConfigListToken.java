/*
 * Captures List<ItemConfig> as a generic type so Gson keeps the element type.
 */
package com.garnonia.loss.base.utils;

import com.google.gson.reflect.TypeToken;
import com.garnonia.loss.base.bean.ItemConfig;

import java.util.List;

final class ItemConfigListToken extends TypeToken<List<ItemConfig>> {
}
