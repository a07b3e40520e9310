/*
 * Keeps a bounded, process-wide stock of reusable String-to-String TreeMaps. Callers borrow a map
 * with retrieveTreeMap and hand it back with revertTreeMap. A new map is created only when the
 * stock is empty. At most eight idle maps are held, and any extra returned map is dropped.
 */
package com.zalsatec.basic.data.http.helper;

import java.util.Comparator;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A simple TreeMap pool.
 */
public class TreeMapPool implements ITreeMapPool {
  private BlockingQueue<TreeMap<String, String>> treeMaps;

  private TreeMapPool() {
    // The queue capacity of 8 limits idle maps only; any number can be lent out at once.
    treeMaps = new LinkedBlockingQueue<>(8);
  }
  public static TreeMapPool instance() {
    return SingletonHolder.INSTANCE;
  }

  @Override
  public void revertTreeMap(TreeMap<String, String> map) {
    if (map == null) {
      return;
    }
    try {
      map.clear();
      // Maps are cleared before they are queued, so stale entries are not retained. offer returns
      // false when the queue is full, which leaves the map to be discarded.
      treeMaps.offer(map);
    } catch (Exception e) {
    }
  }

  @Override
  public TreeMap<String, String> retrieveTreeMap() {
    TreeMap<String, String> map = treeMaps.poll();
    if (map == null) {
      // The comparator gives plain String natural ordering, and it throws on null keys.
      map = new TreeMap<>(new Comparator<String>() {
        @Override public int compare(String o1, String o2) {
          return o1.compareTo(o2);
        }
      });
    } else {
      // The map is cleared again on the way out, so a borrower always starts empty.
      map.clear();
    }

    return (map);
  }

  /**
   * The holder's class is initialized on the first call to instance(), creating the single pool at
   * that point.
   */
  private static class SingletonHolder {
    private static TreeMapPool INSTANCE = new TreeMapPool();
  }
}
