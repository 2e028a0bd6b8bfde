// Stand-in for Google Play services' wearable NodeApi: the connected devices are a list kept here (empty until addNode).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NodeApi {

    private static final List<Node> nodes = new CopyOnWriteArrayList<>();

    NodeApi() {
    }

    public static void addNode(String id) {
        nodes.add(new Node(id));
    }

    public static void clearNodes() {
        nodes.clear();
    }

    static boolean isConnected(String id) {
        for (Node node : nodes) {
            if (node.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    // A client that is not connected sees no nodes.
    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> found = client.isConnected() ? new ArrayList<>(nodes) : new ArrayList<Node>();
        return new PendingResult<>(new GetConnectedNodesResult(found));
    }

    public static class GetConnectedNodesResult {

        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }
}
