package com.zalsatec.basic.data.http.helper;

import java.util.TreeMap;

/**
 * Classes that wish to provide pooling behavior to TreeMap instances must
 * implement this interface.
 *
 */
public interface ITreeMapPool {
  /**
   * Releases the {@link TreeMap} instance to the pool.
   */
  void revertTreeMap(TreeMap<String, String> map);
  
  /**
   * Obtains a pooled {@link TreeMap} instance.
   */
  TreeMap<String, String> retrieveTreeMap();
}
