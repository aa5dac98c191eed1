package com.branelor.api.provider.socket

/** Ends a socket's event stream when the connection closes. */
class SocketAbortedException : Exception("The socket connection was closed")
