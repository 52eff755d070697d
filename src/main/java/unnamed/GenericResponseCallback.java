/*
 * Declares callbacks for a successful GenericResponse and for a result made of two ints, a string
 * and the response.
 */
package unnamed;

public abstract interface GenericResponseCallback
{
  public abstract void onGenericSuccess(GenericResponse paramGenericResponse);

  public abstract void onGenericResult(int paramInt1, int paramInt2, String paramString, GenericResponse paramGenericResponse);
}
