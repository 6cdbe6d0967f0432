/*
 * Decodes a Base64 string of JSON on a background thread into AdManager.adListItems, then hands
 * the list to AdManager.adListener on the main thread. doInBackground casts its raw parameters to
 * String[] and passes them to parseAdList, which reads only the first string. adListReady links
 * the two steps: parseAdList clears it first and sets it only after every entry parses, and
 * notifyAdListLoaded delivers the list only when it is set and a listener exists.
 */
package com.weather.weatherforecast.theweather.ads;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class AdListFetchTask extends AsyncTask {

    /**
     * Each top-level key of the decoded object names one entry, and the key itself is dropped.
     * Each entry must hold all nine fields, or getString or getInt throws JSONException, which
     * ends the loop with adListReady still false.
     */
    protected Void parseAdList(String[] params) {
        try {
            // Clearing also empties the old list for anyone still holding it. The new list is
            // assigned before parsing, so a failure leaves it empty or partly filled, and
            // undelivered.
            if (AdManager.adListItems != null) {
                AdManager.adListItems.clear();
            }
            AdManager.adListReady = false;
            AdManager.adListItems = new ArrayList<>();
            byte[] decodedBytes = Base64.decode(params[0], Base64.DEFAULT);
            JSONObject adList = new JSONObject(new String(decodedBytes, "UTF-8"));
            Iterator<String> keys = adList.keys();
            while (keys.hasNext()) {
                // Items are appended in the order keys() yields them. No sorting by priority
                // happens here.
                JSONObject item = adList.getJSONObject(keys.next());
                String uId = item.getString("id");
                String uName = item.getString("name");
                String uIcon = item.getString("icon");
                String uCover = item.getString("cover");
                int uPriority = item.getInt("priority");
                String uPackage = item.getString("package_name");
                String uLink = item.getString("url");
                String uInfo = item.getString("info");
                int uStatus = item.getInt("status");
                AdListItem newItem = new AdListItem();
                newItem.setId(uId);
                newItem.setName(uName);
                newItem.setIcon(uIcon);
                newItem.setCover(uCover);
                newItem.setPriority(uPriority);
                newItem.setPackageName(uPackage);
                newItem.setUrl(uLink);
                newItem.setInfo(uInfo);
                newItem.setStatus(uStatus);
                AdManager.adListItems.add(newItem);
            }
            // Set only after every item parses.
            AdManager.adListReady = true;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        // Always null. The result only marks completion for onPostExecute.
        return null;
    }

    /**
     * Runs on the main thread. The listener gets adListItems only when adListReady is set.
     */
    protected void notifyAdListLoaded(Void result) {
        super.onPostExecute(result);
        if (AdManager.adListReady && AdManager.adListener != null) {
            AdManager.adListener.onAdListLoaded(AdManager.adListItems);
        }
    }

    /**
     * Raw AsyncTask override. FlurryConfigHandler passes a String[] as the whole varargs array, so
     * params is that String[] and the cast holds.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return parseAdList((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyAdListLoaded((Void) result);
    }
}
