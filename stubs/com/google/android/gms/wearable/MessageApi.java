// Stand-in for Google Play services' wearable MessageApi: records each message delivered to a connected node.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageApi {

    private static final List<Message> sent = new CopyOnWriteArrayList<>();

    MessageApi() {
    }

    // The result tells whether the message reached the node: the client is connected and the node is.
    public PendingResult<Boolean> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        boolean delivered = client.isConnected() && NodeApi.isConnected(nodeId);
        if (delivered) {
            sent.add(new Message(nodeId, path, data));
        }
        return new PendingResult<>(delivered);
    }

    public static List<Message> getSent(String nodeId) {
        List<Message> messages = new ArrayList<>();
        for (Message message : sent) {
            if (message.nodeId.equals(nodeId)) {
                messages.add(message);
            }
        }
        return messages;
    }

    public static void clearSent() {
        sent.clear();
    }

    public static class Message {

        public final String nodeId;
        public final String path;
        public final byte[] data;

        Message(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }
}
