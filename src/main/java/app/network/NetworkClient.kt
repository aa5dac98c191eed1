package app.network

/** The app's HTTP client, as the object graph provides it. */
class NetworkClient
