package app.service

import app.network.NetworkClient

/** Requests made through the app's HTTP client. */
class ClientService(val client: NetworkClient)
