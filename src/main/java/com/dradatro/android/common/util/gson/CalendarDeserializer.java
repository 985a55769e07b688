package com.dradatro.android.common.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads a Calendar from a number (milliseconds since the epoch) or from a date string as Facebook
 * sends birthdays ("MM/dd/yyyy"; or only "MM/dd", or only "yyyy", when the user shares no more).
 */
public class CalendarDeserializer implements JsonDeserializer<Calendar> {
    private static final String[] DATE_FORMATS = {"MM/dd/yyyy", "MM/dd", "yyyy"};

    @Override
    public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        Calendar calendar = Calendar.getInstance();
        if (primitive.isNumber()) {
            calendar.setTimeInMillis(primitive.getAsLong());
            return calendar;
        }
        String value = primitive.getAsString();
        for (String format : DATE_FORMATS) {
            if (value.length() != format.length()) {
                continue;
            }
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                dateFormat.setLenient(false);
                Date date = dateFormat.parse(value);
                calendar.setTime(date);
                return calendar;
            } catch (ParseException e) {
                // try the next format
            }
        }
        throw new JsonParseException("Unparseable date: " + value);
    }
}
