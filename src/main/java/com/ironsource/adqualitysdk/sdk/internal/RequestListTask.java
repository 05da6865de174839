package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// Lists a RequestManager's queued items on the store's worker thread.
final class RequestListTask extends BaseTask {
    private final RequestManager owner;
    private final int max;
    final RequestManager.ListCallback callback;

    RequestListTask(RequestManager owner, int max, RequestManager.ListCallback callback) {
        this.owner = owner;
        this.max = max;
        this.callback = callback;
    }

    @Override
    public void execute() throws Exception {
        List<RequestItem> items = new ArrayList<>();
        for (Map.Entry<String, String> entry : queued(owner).entrySet()) {
            if (items.size() < max) {
                RequestItem item = RequestManager.fromJson(new JSONObject(entry.getValue()));
                item.key = entry.getKey();
                items.add(item);
            }
        }
        TaskExecutor.execute(items.isEmpty() ? new EmptyListResultTask(this) : new ListResultTask(this, items));
    }

    // The items stored under the manager's prefix; the bare prefix itself holds their count.
    private static HashMap<String, String> queued(RequestManager owner) {
        String countKey = RequestManager.getPrefixedKey(owner, "");
        HashMap<String, String> map = RequestManager.getStore(owner).getMap(countKey, Integer.MAX_VALUE);
        map.remove(countKey);
        return map;
    }

    // Keeps the count that CountLoadTask and PersistTask read equal to the number of queued items.
    static void updateCount(RequestManager owner) {
        RequestManager.getStore(owner).put(RequestManager.getPrefixedKey(owner, ""),
                Integer.toString(queued(owner).size()));
    }
}
