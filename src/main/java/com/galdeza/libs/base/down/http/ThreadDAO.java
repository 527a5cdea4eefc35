/*
 * Contract for storing, updating, reading and removing download records, each looked up by URL
 * string.
 */
package com.galdeza.libs.base.down.http;

import com.galdeza.libs.base.down.info.DownFileInfo;

import java.util.List;

public interface ThreadDAO {

    void insert(DownFileInfo fileInfo);

    void delete(String url);

    void update(String url, int thread_id);

    List<DownFileInfo> get(String url);

    boolean isExits(String url);
}
