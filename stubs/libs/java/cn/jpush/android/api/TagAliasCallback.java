// Stand-in for the JPush alias/tag callback: the result code (0 = set) for an alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
