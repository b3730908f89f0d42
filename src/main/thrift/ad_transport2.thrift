namespace java br.gov.bradebex.ad.transport2

exception TSyncException {
	1: string message,
	2: bool stopAll
}
