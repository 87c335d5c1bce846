package ads;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Shared by the ad stand-ins in stubs/: a load that finishes on the main looper, online or not as
 * the context's ConnectivityManager says, and a plain dialog that names the ad shown.
 */
public final class AdDialog
{
	public static void load(final Context context, final Runnable loaded, final Runnable failed)
	{
		new Handler(Looper.getMainLooper()).post(() ->
		{
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			(network != null && network.isConnectedOrConnecting() ? loaded : failed).run();
		});
	}

	public static AlertDialog show(Context context, String name, Runnable closed)
	{
		return new AlertDialog.Builder(context).setMessage(name)
				.setOnDismissListener(dialog -> closed.run()).show();
	}
}
