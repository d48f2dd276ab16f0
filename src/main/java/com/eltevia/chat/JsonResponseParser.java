/*
 * Base parser for JSON HTTP responses. parseEntity and parseGzipEntity open the body as UTF-8
 * text, the latter through GZIPInputStream first, and hand a JsonReader to the subclass's
 * parseJson. They turn any JSON syntax error into ParseException2. parse and parseGzip are the
 * entry points; they ignore the StatusCallback and forward to those two. The entity content is
 * consumed in finally whether parsing returns or throws.
 */
package com.eltevia.chat;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.renrelor.core.network.StatusCallback;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.json.JSONException;

public abstract class JsonResponseParser<T> implements com.renrelor.core.network.ResponseParser<T> {
    public abstract T parseJson(JsonReader jsonReader)throws MalformedJsonException,JSONException ,IOException,
            com.renrelor.core.exception.ParseException2, com.renrelor.core.exception.HttpStatusException;
    public final T parseEntity(HttpEntity httpEntity)
            throws IOException, com.renrelor.core.exception.ParseException2, com.renrelor.core.exception.HttpStatusException {
        // Decoding is fixed to UTF-8, whatever charset the response declares.
        JsonReader jsonReader = new JsonReader(new InputStreamReader(httpEntity.getContent(), "UTF-8"));
        T result;
        // MalformedJsonException is a subclass of IOException, but it is caught first, so it
        // becomes ParseException2. IOExceptions from reading the stream pass through unchanged.
        try {
            result = parseJson(jsonReader);
        } catch (MalformedJsonException e2) {
            throw new com.renrelor.core.exception.ParseException2(e2);
        } catch (JSONException e) {
            throw new com.renrelor.core.exception.ParseException2(e);
        } catch (IllegalStateException | com.google.gson.JsonParseException e3) { // Gson wraps the former in JsonSyntaxException
            throw new com.renrelor.core.exception.ParseException2(e3);
        } finally {
            // This runs on both success and failure. If consumeContent throws an IOException, that
            // exception replaces any ParseException2 already being thrown.
            httpEntity.consumeContent();
        }
        return result;
    }
    /**
     * statusCallback is not used, and the body is read as plain, uncompressed JSON.
     */
    public final T parse(HttpEntity httpEntity,
                         StatusCallback<?> statusCallback) throws IOException, com.renrelor.core.exception.ParseException2,
            com.renrelor.core.exception.HttpStatusException {
        return parseEntity(httpEntity);
    }

    public final T parseGzipEntity(HttpEntity httpEntity)
            throws IOException, com.renrelor.core.exception.ParseException2, com.renrelor.core.exception.HttpStatusException {
        // GZIPInputStream reads the gzip header when it is constructed, so a body that is not gzip
        // data fails here with an IOException, before the try block.
        JsonReader jsonReader = new JsonReader(new InputStreamReader(new GZIPInputStream(httpEntity.getContent()), "UTF-8"));
        T result;
        try {
            result = parseJson(jsonReader);
        } catch (MalformedJsonException e2) {
            throw new com.renrelor.core.exception.ParseException2(e2);
        } catch (JSONException e) {
            throw new com.renrelor.core.exception.ParseException2(e);
        } catch (IllegalStateException | com.google.gson.JsonParseException e3) { // Gson wraps the former in JsonSyntaxException
            throw new com.renrelor.core.exception.ParseException2(e3);
        } finally {
            httpEntity.consumeContent();
        }
        return result;
    }
    /**
     * Like parse, this ignores statusCallback. Use it only when the body is known to be
     * gzip-compressed.
     */
    public final T parseGzip(HttpEntity httpEntity,
                             StatusCallback<?> statusCallback) throws IOException, com.renrelor.core.exception.ParseException2,
            com.renrelor.core.exception.HttpStatusException {

        return parseGzipEntity(httpEntity);
    }

}
