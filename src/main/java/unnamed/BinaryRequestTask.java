/*
 * Runs one HTTP request on an AsyncTask and reports either a byte body or an error code.
 * onPreExecute calls onPrepare on the UI thread. doInBackground reads the body through a
 * BinaryRequestAdapter, which asks this task for its connection. onPostExecute then sends the
 * result to onSuccess or onError according to its status.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class BinaryRequestTask extends AsyncTask<Void, Integer, BinaryTaskResult>
{
  public abstract void onError(int paramInt);

  protected abstract void onSuccess(byte[] paramArrayOfByte);

  public abstract HttpRequest3 createConnection();

  protected void onPrepare()
  {
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    onPrepare();
  }

  @Override
  protected BinaryTaskResult doInBackground(Void[] params)
  {
    return runRequest(params);
  }

  protected BinaryTaskResult runRequest(Void[] params)
  {
    BinaryTaskResult result = new BinaryTaskResult();
    try
    {
      BinaryRequestAdapter config = new BinaryRequestAdapter(this);
      result.data = config.execute();
    }
    catch (RequestException localRequestException)
    {
      // Keeps the code the request failed with; for HttpRequest2 this is a non-200 HTTP status or
      // one of its own codes, such as 20103.
      result.status = localRequestException.getCode();
    }
    catch (Exception local3)
    {
      // Any other failure is reported as status 0.
      result.status = 0;
    }
    return result;
  }

  @Override
  protected void onProgressUpdate(Integer[] progress)
  {
    updateProgress(progress);
  }

  protected void updateProgress(Integer[] progress)
  {
    super.onProgressUpdate(progress);
  }

  @Override
  protected void onPostExecute(BinaryTaskResult result)
  {
    handleResult(result);
  }

  protected void handleResult(BinaryTaskResult result)
  {
    super.onPostExecute(result);
    // Status keeps its default of 1 only when no exception was caught, so 1 means success.
    if (result.status == 1)
      onSuccess(result.data);
    else
      onError(result.status);
  }

  @Override
  protected void onCancelled()
  {
    super.onCancelled();
  }
}
