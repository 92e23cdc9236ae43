/*
 * Renders the account-and-security block of the settings screen inside a SettingArea: a
 * bound-phone row, a bound-email row, a logout button, a tip line and an account-deletion button.
 * Stored contact values are read straight from DataStoreController each time the block composes,
 * and the phone number is masked by dealEncryptionPhone before it is shown. The change and bind
 * links and the deletion button go to route strings through NavigationManager. Logout goes through
 * the view model, and its callback clears the stored user info and then posts a ReLoginEvent on
 * the default EventBus.
 */
package com.nortazo.moodlightnlp.ui.view.compose.screens.setting.area

import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.domain.event.ReLoginEvent
import com.nortazo.moodlightnlp.domain.local.datastore.DataStoreController
import com.nortazo.moodlightnlp.ui.navigation.NavigationManager
import com.nortazo.moodlightnlp.ui.view.compose.screens.setting.common.SettingArea
import com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingAccountSafeViewModel
import org.greenrobot.eventbus.EventBus

/**
 * The view model defaults to a Hilt-provided instance and is used here only for logout, so a
 * caller can pass its own model to drive that step.
 */
@Composable
fun SettingAccountSafeArea(
    model: SettingAccountSafeViewModel = hiltViewModel()
) {
    SettingArea(
        title = stringResource(id = R.string.setting_account_safe_title)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(vertical = 5.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.setting_account_safe_bind_phone_title),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
                // The weighted spacer takes all free width, which pushes the stored value and the
                // action link to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // TextUtils.isEmpty counts both null and "" as empty, so the masked number appears
                // only when a non-empty phone is stored. The check and the displayed text each
                // call loadPhoneNumber, so the store is read twice.
                if (!TextUtils.isEmpty(DataStoreController.loadPhoneNumber())) {
                    Text(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        text = dealEncryptionPhone(DataStoreController.loadPhoneNumber()),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp
                    )
                }
                Text(
                    modifier = Modifier
                        .clickable {
                            // Unlike the email row, this link always shows the "change" label,
                            // whether or not a phone number is stored.
                            NavigationManager.navigate("/account/change_phone")
                        },
                    text = stringResource(id = R.string.setting_account_safe_bind_phone_func_change),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
            }
            Row(
                modifier = Modifier
                    .padding(vertical = 5.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.setting_account_safe_bind_email_title),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.weight(1f))
                // The email follows the same empty check as the phone but is shown unmasked.
                if (!TextUtils.isEmpty(DataStoreController.loadEmail())) {
                    Text(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        text = DataStoreController.loadEmail(),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp
                    )
                }
                // The label switches between "bind" when no email is stored and "change"
                // otherwise, yet both labels open the same route.
                Text(
                    modifier = Modifier
                        .clickable {
                            NavigationManager.navigate("/account/change_email")
                        },
                    text = stringResource(
                        if (TextUtils.isEmpty(DataStoreController.loadEmail())) {
                            R.string.setting_account_safe_bind_email_func_bind
                        } else {
                            R.string.setting_account_safe_bind_email_func_change
                        }
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
            }
            Surface(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .clickable {
                        // The store is cleared and the event posted only if the view model invokes
                        // this callback, so a failed logout that skips the callback leaves the
                        // local user info in place.
                        model.logout {
                            // Clearing comes before posting, so any subscriber that reads the
                            // store when ReLoginEvent arrives finds the user info already gone.
                            DataStoreController.clearUserInfo()
                            EventBus.getDefault().post(ReLoginEvent())
                        }
                    },
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.primary
            ) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = stringResource(id = R.string.setting_account_safe_button_quit), color = MaterialTheme.colorScheme.onPrimary)
                }
            }
            Text(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.setting_account_safe_register_tip),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp
            )
            // This button uses the error colour and navigates straight to the deletion route, so
            // any confirmation has to happen on that destination.
            Surface(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                    .clickable {
                        NavigationManager.navigate("/account/delete")
                    },
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.error
            ) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = stringResource(id = R.string.setting_account_safe_button_register), color = MaterialTheme.colorScheme.onError)
                }
            }
        }
    }
}

/**
 * Keeps the first three and last four characters and puts four asterisks between them. For
 * example, "13812345678" (11 characters) gives "138" + "****" + substring(7, 11) = "5678", which
 * is "138****5678". Any input shorter than four characters makes substring throw.
 */
private fun dealEncryptionPhone(phone: String): String {
    return phone.substring(0, 3) + "****" + phone.substring(
        phone.length - 4,
        phone.length
    )
}
