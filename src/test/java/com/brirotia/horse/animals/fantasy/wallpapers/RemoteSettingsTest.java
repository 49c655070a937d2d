/*
 * Checks what a launch does with the remote record. It copies the record's fields into
 * preferences, sets AdManager's network, and clears the ad limits when tees is 0. With no record
 * it publishes the built-in settings, and without Play Services it leaves them alone.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;

public class RemoteSettingsTest extends AppDriver {
	/**
	 * Reads the record once; idling the main looper delivers the callback, and null comes back
	 * when nothing is stored.
	 */
	static RemoteConfig stored() {
		RemoteConfig[] record = new RemoteConfig[1];
		FirebaseDatabase.getInstance().getReference(path()).addListenerForSingleValueEvent(new ValueEventListener() {
			public void onDataChange(DataSnapshot snapshot) {
				record[0] = snapshot.getValue(RemoteConfig.class);
			}

			public void onCancelled(DatabaseError error) {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		return record[0];
	}

	@Test
	public void aRecordReplacesTheDefaultsAndSetsUpItsNetwork() throws Exception {
		installPlayServices();
		publish("facebook", 4, 7, 100, "0,0");
		launch();
		assertEquals("facebook", prefs().getString("sendo", null));
		assertEquals("remote-unit", prefs().getString("abortion", null));
		assertEquals(7, prefs().getLong("depends", 0));
		assertEquals(4, prefs().getLong("travellers", 0));
		assertEquals("RemotePublisher", prefs().getString("elilarasu", null));
		assertEquals("0,0", prefs().getString("fall", null));
		assertEquals("facebook", field(AdManager.class, "adType"));
	}

	@Test
	public void aRecordWithNoChanceClearsTheAdLimits() {
		installPlayServices();
		publish("admob", 4, 7, 0, "0,0");
		launch();
		// A default of -1 shows that both keys were written as 0, not just left absent.
		assertEquals(0, prefs().getLong("depends", -1));
		assertEquals(0, prefs().getLong("funky", -1));
	}

	@Test
	public void withNoRecordTheDefaultsArePublishedAndReadBackNextLaunch() {
		installPlayServices();
		launch();
		RemoteConfig published = stored();
		assertEquals("admob", published.commanded);
		assertEquals(100, published.smallest);
		assertEquals("1000,1000", published.nirmalya);
		assertEquals(0, prefs().getLong("helpdesk", 0));
		launch();
		// "helpdesk" is 0 after the launch that publishes the defaults and 1 after the next
		// launch, which reads them back.
		assertEquals(1, prefs().getLong("helpdesk", 0));
	}

	@Test
	public void withoutPlayServicesTheDefaultsStay() {
		launch();
		// No record was written, and the built-in values admob and 2 are kept.
		assertNull(stored());
		assertEquals("admob", prefs().getString("sendo", null));
		assertEquals(2, prefs().getLong("depends", 0));
	}
}
