/*
 * Runs one HTTP request on an AsyncTask and reports the decoded text or an error code. Unlike
 * BinaryRequestTask, onPrepare runs on the background thread, just before each read. The text is
 * read through a StringRequestAdapter and passed through decodeResponse; if it matches one fixed
 * error body, it is read once more. onPostExecute then sends the result to onSuccess or onError
 * according to its status.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

public abstract class StringRequestTask extends AsyncTask<Void, Integer, StringTaskResult>
{
  public abstract void onError(int paramInt);

  protected abstract void onSuccess(String paramString);

  public abstract HttpRequest3 createConnection();

  protected void onPrepare()
  {
  }

  /**
   * Returns the text unchanged unless a subclass overrides it.
   */
  protected String decodeResponse(String data)
  {
    return data;
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  @Override
  protected StringTaskResult doInBackground(Void[] params)
  {
    return runRequest(params);
  }

  protected StringTaskResult runRequest(Void[] params)
  {
    StringTaskResult result = new StringTaskResult();
    TextResponse reader = new StringRequestAdapter(this);
    try
    {
      onPrepare();
      result.data = reader.readText();
      result.data = decodeResponse(result.data);
      // Compared after decoding. On an exact match with the errno 1021001 body, onPrepare runs
      // again and the request is repeated once, and the second reply is kept whatever it is.
      if ("{\"errno\":\"1021001\",\"errmsg\":\"RSA解密错误\"}".equals(result.data))
      {
        onPrepare();
        result.data = reader.readText();
        result.data = decodeResponse(result.data);
      }
    }
    catch (IOException e)
    {
      // An IOException becomes status 0, while a RequestException keeps its own code.
      result.status = 0;
    }
    catch (RequestException localRequestException)
    {
      result.status = localRequestException.getCode();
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
  protected void onPostExecute(StringTaskResult result)
  {
    handleResult(result);
  }

  protected void handleResult(StringTaskResult result)
  {
    super.onPostExecute(result);
    // Status stays 1 only if nothing was caught.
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
