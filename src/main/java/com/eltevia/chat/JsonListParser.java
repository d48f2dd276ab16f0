/*
 * Turns a JSON array body into an ArrayList<T> with Gson, using the caller's TypeToken to keep the
 * element type. parseJson is the hook that JsonResponseParser.parseEntity calls, and it delegates
 * to parseList.
 */
package com.eltevia.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;

public class JsonListParser<T extends Serializable> extends JsonResponseParser {
    Gson gson = new Gson();
    TypeToken<ArrayList<T>> typeToken;
    public JsonListParser(TypeToken<ArrayList<T>> typeToken) {
        this.typeToken = typeToken;
    }

    public ArrayList<T> parseList(JsonReader jsonReader)throws MalformedJsonException,JSONException ,IOException,
            com.renrelor.core.exception.ParseException2, com.renrelor.core.exception.HttpStatusException {

        // Gson reads the whole array straight from the reader. The element class comes from
        // typeToken.getType(), for example ArrayList<User> when FriendListTypeToken is passed.
        return gson.fromJson(jsonReader, typeToken.getType());
    }


    @Override
    public Object parseJson(JsonReader jsonReader)throws MalformedJsonException,JSONException ,IOException,
            com.renrelor.core.exception.ParseException2, com.renrelor.core.exception.HttpStatusException {
        // The raw JsonResponseParser supertype makes this return Object, so callers of parseJson
        // get the list untyped.
        return parseList(jsonReader);
    }
}
