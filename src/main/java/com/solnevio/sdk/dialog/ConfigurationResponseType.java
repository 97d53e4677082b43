/*
 * Gson TypeToken subclass that carries the generic type ConfigurationResponse for deserialisation.
 */
package com.solnevio.sdk.dialog;

import com.google.gson.reflect.TypeToken;
import com.solnevio.sdk.http.response.ConfigurationResponse;

final class ConfigurationResponseType extends TypeToken<ConfigurationResponse> {

    private MainDialog dialog;

    ConfigurationResponseType(MainDialog dialog) {
    }

}
