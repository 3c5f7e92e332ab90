/*
 * Declares a storage client contract for opening readers, folders, tables and handles and for
 * creating fetch jobs; every call except close can throw ServiceException.
 */
package storage.client.api;

import java.io.IOException;

import storage.core.common.io.Handle;
import storage.core.common.error.ServiceException;
import storage.client.api.model.CreateFetchJobsRequest;
import media.api.model.result.CreateFetchJobsResult;
import storage.client.api.model.Folder;
import storage.client.api.model.ReaderOptions;
import media.api.model.result.Table;

public interface StorageClient {

  /**
   * Only close declares IOException.
   */
  void close() throws IOException;

  Handle openReader(String path) throws ServiceException;

  Folder openFolder(String rootPath) throws ServiceException;

  Table openTable(String projectName, String tableName) throws ServiceException;

  /**
   * Takes an id and ReaderOptions instead of a path, yet returns the same Handle type as
   * openReader.
   */
  Handle openHandle(String id, ReaderOptions options) throws ServiceException;

  CreateFetchJobsResult createFetchJobs(CreateFetchJobsRequest request) throws ServiceException;

}
