/*
 * Caches lists of social messages per token as JSON strings inside one stored history object. init
 * loads that object and makes sure its map exists; addMessage serializes a list under a token and
 * persists the whole object; getMessage parses it back, or returns null for an unknown token.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.HistoryMessageData;
import com.telbevio.drivecar.data.MessageListData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageManager implements StorageSchema {

    private static HistoryMessageData mMessageData;

    public static void init() {
        mMessageData = MESSAGE.get();
        // A stored object may come back without its map, so one is created before any put.
        if (mMessageData.messageMap == null) {
            mMessageData.messageMap = new HashMap<>();
        }
    }

    public static void addMessage(String token, ArrayList<MessageListData.SocialMessageListBean> messageBeans) {
        // A repeated token overwrites the earlier list, and the whole history is saved on every
        // call.
        mMessageData.messageMap.put(token, Const.GSON.toJson(messageBeans));
        MESSAGE.save(mMessageData);
    }
    public static ArrayList<MessageListData.SocialMessageListBean> getMessage(String token) {
        // TypeToken supplies the generic list type Gson needs; each call parses a new list, so
        // changes to it are not stored until passed back to addMessage.
        return mMessageData.messageMap.containsKey(token)
                ? Const.GSON.fromJson(mMessageData.messageMap.get(token),
                                      new TypeToken<List<MessageListData.SocialMessageListBean>>() {}.getType())
                : null;
    }

    public static void replace() {
    }
}
