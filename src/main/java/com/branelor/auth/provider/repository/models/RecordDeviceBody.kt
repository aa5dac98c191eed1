package com.branelor.auth.provider.repository.models

/**
 * Body that records a device for a user.
 */
class RecordDeviceBody
