/*
 * Manages request items kept in a KeyValueStore under keys made from a fixed prefix and each
 * item's path. Public calls post a task to KeyValueStore.getWorkerHandler() and return at once.
 * PersistTask, DeliverTask, CountLoadTask and RequestListTask then do the store work and report
 * through CountCallback or ListCallback. The static accessors give those tasks the manager's
 * store, key, tag and limit.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONObject;

public final class RequestManager
{
	// Counters driving the opaque branch checks.
	private static int flowCounter = 1;
	/**
	 * Used both as the seed passed to StringCipher.prepare and as the per-position XOR factor in
	 * decode.
	 */
	private static long decodeKey = 4123541699750076595L;
	private static int flowIndex;
	private final String name;
	/**
	 * Upper limit on the stored count that PersistTask checks before each write.
	 */
	private final int maxCount;
	private final KeyValueStore store;
	private final String keyPrefix;

	// Decodes an obfuscated string.
	private static String decode(String encoded, int seed)
	{
		char[] decoded;
		char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
		synchronized (StringCipher.lock)
		{
			// prepare returns a block whose first four chars act as a repeating key for the chars
			// after them.
			char[] block = StringCipher.prepare(decodeKey, chars, seed);
			StringCipher.index = 4;
			while (StringCipher.index < block.length)
			{
				StringCipher.offset = StringCipher.index - 4;
				// Each later char is XORed with key char index % 4 and with (index - 4) *
				// decodeKey, cut to 16 bits. For example, index 6 uses block[2] and 2 * decodeKey.
				block[StringCipher.index] = (char) (block[StringCipher.index] ^ block[StringCipher.index % 4] ^ StringCipher.offset * decodeKey);
				StringCipher.index++;
			}
			// The four key chars are dropped, so the result is four chars shorter than the block.
			decoded = new char[block.length - 4];
			System.arraycopy(block, 4, decoded, 0, block.length - 4);
		}
		return String.valueOf(decoded);
	}

	public static RequestItem fromJson(JSONObject jsonObject)
	{
		// Builds the item straight from the given JSON object, without touching any manager's
		// store.
		RequestItem requestItem = new RequestItem(jsonObject);
		int i = flowCounter + 25;
		flowIndex = i % 128;
		int i1 = i % 2;
		return requestItem;
	}

	private String buildTag()
	{
		// Places the manager's name between two decoded affixes to form its log tag.
		String tag = new StringBuilder().append(decode("", -ExpandableListView.getPackedPositionChild(0L)).intern()).append(this.name).append(decode("", 1 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern()).toString();
		int i = flowCounter + 5;
		flowIndex = i % 128;
		int i1 = i % 2;
		return tag;
	}

	private String prefixedKey(String key)
	{
		// Plain concatenation: prefix "p_" and key "abc" give "p_abc".
		String prefixed = this.keyPrefix + key;
		int i = flowCounter + 87;
		flowIndex = i % 128;
		if (i % 2 != 0)
		{
			int i1 = 34 / 0;
		}
		return prefixed;
	}

	private String keyFor(RequestItem requestItem)
	{
		int i = flowCounter + 19;
		flowIndex = i % 128;
		int i1 = i % 2 != 0 ? 1 : 0;
		// The key comes only from the item's path, so items that share a path share one store
		// entry, and the later write replaces the earlier one.
		String key = prefixedKey(requestItem.getPath());
		if (i1 == 1)
		{
			((RequestManager) null).superHashCode();
		}
		return key;
	}

	public RequestManager(String name, String keyPrefix, KeyValueStore keyValueStore)
	{
		this(name, keyPrefix, keyValueStore, (byte) 0);
	}

	private RequestManager(String name, String keyPrefix, KeyValueStore keyValueStore, byte flag)
	{
		this.keyPrefix = keyPrefix;
		// The limit is fixed here and not taken from the caller.
		this.maxCount = 10000;
		this.name = name;
		this.store = keyValueStore;
	}

	public final void deliverResult(RequestItem requestItem)
	{
		// Removal happens later in DeliverTask, so the entry may still be present when this call
		// returns.
		KeyValueStore.getWorkerHandler().post(new DeliverTask(this, requestItem));
		int i = flowIndex + 67;
		flowCounter = i % 128;
		if (i % 2 == 0)
		{
			((RequestManager) null).superHashCode();
		}
	}

	public final void fetchCount(CountCallback countCallback)
	{
		// The count arrives later through countCallback, not as a return value.
		KeyValueStore.getWorkerHandler().post(new CountLoadTask(this, countCallback));
		int i = flowIndex + 7;
		flowCounter = i % 128;
		int i1 = i % 2;
	}

	public final void persist(RequestItem requestItem, BaseTask baseTask)
	{
		// baseTask may be null; when it is present, PersistTask runs it after the save step.
		KeyValueStore.getWorkerHandler().post(new PersistTask(this, requestItem, baseTask));
		int i = flowCounter + 13;
		flowIndex = i % 128;
		int i1 = i % 2;
	}

	public final void requestList(int max, ListCallback listCallback)
	{
		// max is passed unchanged to RequestListTask, which builds the list and reports it through
		// listCallback.
		KeyValueStore.getWorkerHandler().post(new RequestListTask(this, max, listCallback));
		int i2 = flowCounter + 57;
		flowIndex = i2 % 128;
		if (i2 % 2 != 0)
		{
			int i3 = 68 / 0;
		}
	}

	/**
	 * Package-level static accessors like this one let the task classes reach this manager's
	 * private state and helpers.
	 */
	static String getKey(RequestManager requestManager, RequestItem requestItem)
	{
		int i = flowCounter + 91;
		flowIndex = i % 128;
		int i1 = i % 2;
		String key = requestManager.keyFor(requestItem);
		int i2 = flowIndex + 49;
		flowCounter = i2 % 128;
		int i3 = i2 % 2;
		return key;
	}

	static int getMaxCount(RequestManager requestManager)
	{
		int i = flowIndex;
		int i1 = i + 35;
		flowCounter = i1 % 128;
		int i2 = i1 % 2;
		int i3 = i + 21;
		flowCounter = i3 % 128;
		if (i3 % 2 == 0)
		{
			int length = ((Object[]) null).length;
		}
		return requestManager.maxCount;
	}

	static KeyValueStore getStore(RequestManager requestManager)
	{
		int i = flowIndex;
		int i1 = i + 73;
		flowCounter = i1 % 128;
		int i2 = i1 % 2;
		KeyValueStore keyValueStore = requestManager.store;
		int i3 = i + 65;
		flowCounter = i3 % 128;
		int i4 = i3 % 2;
		return keyValueStore;
	}

	static String getTag(RequestManager requestManager)
	{
		int i = flowCounter + 113;
		flowIndex = i % 128;
		int i1 = i % 2;
		String tag = requestManager.buildTag();
		int i2 = flowCounter + 87;
		flowIndex = i2 % 128;
		if (i2 % 2 != 0)
		{
			int i3 = 54 / 0;
		}
		return tag;
	}

	static String getPrefixedKey(RequestManager requestManager, String key)
	{
		int i = flowCounter + 107;
		flowIndex = i % 128;
		int i1 = i % 2 != 0 ? 1 : 0;
		String prefixed = requestManager.prefixedKey(key);
		if (i1 != 0)
		{
			int length = ((Object[]) null).length;
		}
		int i2 = flowIndex + 15;
		flowCounter = i2 % 128;
		if (i2 % 2 == 0)
		{
			((RequestManager) null).superHashCode();
		}
		return prefixed;
	}

	public interface CountCallback
	{
		/**
		 * Receives the stored count computed on the worker side.
		 */
		void onCount(int count);
	}

	public interface ListCallback
	{
		/**
		 * Receives the loaded request items; an empty list is passed when there is nothing to
		 * report.
		 */
		void onList(List<RequestItem> items);
	}

	private int superHashCode()
	{
		return super.hashCode();
	}
}
